/*
 * Opens the station popup on its Upgrade tab as a child of the battle screen, then freezes
 * PlayScreen.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class UpgradeButtonListener implements ClickListener
{

	final BattleScreen battle;

	UpgradeButtonListener(BattleScreen battle)
	{
		this.battle = battle;
	}

	@Override
	public void onClick()
	{
		StationPopup s = new StationPopup(battle, StationPopup.TabType.Upgrade);
		battle.transitionTo("", 1, s);
		PlayScreen.freeze();
	}
}
