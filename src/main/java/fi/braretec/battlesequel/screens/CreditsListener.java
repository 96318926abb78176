/*
 * A click listener that opens a new MenuScreen through the main menu's transition.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.MenuScreen;
import fi.braretec.framework.screen.ClickListener;

class CreditsListener implements ClickListener {
		
		final MainMenu menu;
		

		CreditsListener(MainMenu menu) {
        	this.menu = menu;
        	
        }

		@Override
        public void onClick() {
			MenuScreen menuScreen = new MenuScreen();
			
			menu.transitionTo("", 1, menuScreen);
		}
	}
