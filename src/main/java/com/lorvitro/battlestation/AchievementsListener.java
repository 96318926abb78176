/*
 * Main-menu click handler: a click calls signOut on the static Battlestation.hud, and does nothing
 * when no hud exists.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class AchievementsListener implements ClickListener
{
	AchievementsListener(MainMenuScreen mainMenuScreen)
	{
		this.screen = mainMenuScreen;
	}

	final MainMenuScreen	screen;

	@Override
	public void onClick()
	{
		if (Battlestation.hud != null) Battlestation.hud.signOut();
	}
}
