/*
 * Squadron menu click handler that announces a stay-close order and sets the menu's hangar to blue
 * side. SquadronMenu.update reads that flag to restart the defend button's fade.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class DefendOrderListener implements ClickListener {
	final SquadronMenu menu;

	DefendOrderListener(SquadronMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		menu.panel.speak("Fighters will remain close to the battlestation.");
		menu.hangar.setBlueSide(true);
	}
}
