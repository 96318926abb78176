/*
 * Launch button handler of a squadron menu. It sets the hangar's recalled flag, refreshes the
 * battle screen's commands and unblocks the hangar, so SquadronMenu.update again restarts the
 * launch fade.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class LaunchFightersListener implements ClickListener {
	final SquadronMenu menu;

	LaunchFightersListener(SquadronMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		menu.hangar.setRecalled(true);
		BattleScreen.getInstance().updateCommands();
		menu.hangar.setBlocked(false);
		menu.panel.speak("Launching fighters commander!");
	}
}
