/*
 * Toggles the global music setting and rebuilds the main menu's music button with a matching
 * label.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.TextButton;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;

class MusicToggleListener implements ClickListener {
	
	final MainMenu menu;
	

	MusicToggleListener(MainMenu menu) {
    	this.menu = menu;
    	
    }

	@Override
    public void onClick() {
		Settings2.musicEnabled = !Settings2.musicEnabled;
		// The old button is removed and a new one is placed 70 units below Credits, matching the
		// constructor layout. Reusing the menu's shared listener keeps the new button toggling.
		menu.removeWidget(menu.musicButton);
		String string;
		if(Settings2.musicEnabled) {
			string = "music on";
			MusicManager.playMusic("menu",true);
		}else {
			string = "music off";
			MusicManager.resumeMusic();
		}
		menu.musicButton = new TextButton(240f, menu.creditsButton.getY() - 70, string);
		menu.musicButton.setListener(menu.musicListener);
		menu.musicButton.setScale(.5f, .5f);
		menu.musicButton.loadAnimation();
		menu.addWidget(menu.musicButton);
	}
}
