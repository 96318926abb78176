/*
 * Toggles the global sound setting and rebuilds the main menu's sound button, placing it 70 units
 * below the current music button.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.TextButton;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;

class SoundToggleListener implements ClickListener {
	
	final MainMenu menu;
	

	SoundToggleListener(MainMenu menu2) {
    	this.menu = menu2;
    	
    }

	@Override
    public void onClick() {
		Settings2.soundEnabled = !Settings2.soundEnabled;
		menu.removeWidget(menu.soundButton);
		String string = Settings2.soundEnabled ? "sound on" : "sound off";
		menu.soundButton = new TextButton(240f, menu.musicButton.getY() - 70, string);
		menu.soundButton.setListener(menu.soundListener);
		menu.soundButton.setScale(.5f, .5f);
		menu.soundButton.loadAnimation();
		menu.addWidget(menu.soundButton);
	}
}
