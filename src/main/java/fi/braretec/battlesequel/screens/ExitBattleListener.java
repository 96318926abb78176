/*
 * On click, lets the level select screen run onExit before telling the global controller that the
 * battle was exited.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickListener;

class ExitBattleListener implements ClickListener{
	
	final LevelSelectScreen screen;
	ExitBattleListener(LevelSelectScreen screen) {
		this.screen = screen;
		
	}

	@Override
	public void onClick() {
		screen.onExit();
		Battlestation.controller.onBattleExit();
	}
}
