/*
 * Pause button handler: opens a PauseScreen as a child of the battle screen with state 1, then
 * freezes PlayScreen.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class PauseButtonListener implements ClickListener
{

	final BattleScreen battle;
	private final MusicPlayer game;

	PauseButtonListener(BattleScreen battle, MusicPlayer game)
	{
		this.battle = battle;
		this.game = game;
	}

	@Override
	public void onClick()
	{
		PauseScreen p = new PauseScreen(battle, game);
		battle.transitionTo("", 1, p);
		PlayScreen.freeze();
	}

}
