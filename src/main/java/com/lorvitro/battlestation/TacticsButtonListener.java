/*
 * Opens the station popup on its Tactics tab as a child of the battle screen, then freezes
 * PlayScreen.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class TacticsButtonListener implements ClickListener
{

	final BattleScreen battle;

	TacticsButtonListener(BattleScreen battle)
	{
		this.battle = battle;
	}

	@Override
	public void onClick()
	{
		StationPopup s = new StationPopup(battle, StationPopup.TabType.Tactics);
		battle.transitionTo("", 1, s);
		PlayScreen.freeze();
	}
}
