/*
 * Main-menu click handler for the leaderboard button: each click builds a new LeaderboardScreen
 * and transitions the menu to it with id 43.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class LeaderboardListener implements ClickListener
{
	final MainMenuScreen	screen;

	LeaderboardListener(MainMenuScreen mainMenuScreen)
	{
		this.screen = mainMenuScreen;
	}

	@Override
	public void onClick()
	{
		LeaderboardScreen child = new LeaderboardScreen();

		screen.transitionTo("", 43, child);
	}
}
