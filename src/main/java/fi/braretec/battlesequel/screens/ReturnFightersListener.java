/*
 * Return button handler of a squadron menu. It clears the hangar's recalled flag and calls
 * startLaunching, then refreshes commands and unblocks the hangar. SquadronMenu.update reads that
 * state through isRecalled and isLaunching.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ReturnFightersListener implements ClickListener {
	final SquadronMenu menu;

	ReturnFightersListener(SquadronMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		menu.hangar.setRecalled(false);
		menu.hangar.startLaunching();
		BattleScreen.getInstance().updateCommands();
		menu.hangar.setBlocked(false);
		menu.panel.speak("Fighters returning to hangar.");
	}
}
