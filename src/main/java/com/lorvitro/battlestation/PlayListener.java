/*
 * Click handler for Play: each click builds a SelectLevelPopup for the main menu and transitions
 * to it with id 46.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class PlayListener implements ClickListener
{
	final MainMenuScreen	screen;

	PlayListener(MainMenuScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick()
	{

		SelectLevelPopup child = new SelectLevelPopup(screen);

		screen.transitionTo("", 46, child);
	}
}
