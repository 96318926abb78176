/*
 * Click handler for a leaderboard row's open button: if Battlestation.hud exists, it is asked to
 * show the leaderboard held by the owning panel.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class LeaderboardOpenListener implements ClickListener
{
	final LeaderboardPanel owner;

	LeaderboardOpenListener(LeaderboardPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick()
	{
		if (Battlestation.hud != null)
		{
			Battlestation.hud.showLeaderboard(owner.level);
		}
	}
}
