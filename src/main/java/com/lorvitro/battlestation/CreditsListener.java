/*
 * Click handler for the Credits button: each click builds a new MenuScreen and has the main menu
 * transition to it with an empty title and id 1.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class CreditsListener implements ClickListener
{
	final MainMenuScreen	screen;

	CreditsListener(MainMenuScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick()
	{
		MenuScreen child = new MenuScreen();

		screen.transitionTo("", 1, child);
	}
}
