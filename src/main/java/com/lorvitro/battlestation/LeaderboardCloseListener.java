/*
 * Click handler for the leaderboard screen's close button: a click sets that screen's done flag to
 * false.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class LeaderboardCloseListener implements ClickListener
{
	final LeaderboardScreen	screen;

	LeaderboardCloseListener(LeaderboardScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick()
	{
		screen.done = false;
	}
}
