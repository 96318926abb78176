/*
 * Squadron menu click handler that announces free engagement and clears the hangar's blue-side
 * flag. When the command is non, SquadronMenu.update then restarts the hold button's fade instead
 * of the defend one.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class EngageOrderListener implements ClickListener {
	final SquadronMenu menu;

	EngageOrderListener(SquadronMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		menu.panel.speak("Fighters are free to engage enemies.");
		menu.hangar.setBlueSide(false);
	}
}
