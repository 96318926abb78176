/*
 * Click handler for the launch button; each click toggles the battle screen's hangars open or
 * closed.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class LaunchButtonListener implements ClickListener
{

	final BattleScreen battle;

	LaunchButtonListener(BattleScreen battle)
	{
		this.battle = battle;
	}

	@Override
	public void onClick()
	{
		battle.toggleHangars();
	}
}
