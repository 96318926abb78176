/*
 * Click handler for the main menu's Continue button: a click asks the game's screen handler to
 * quit, which is the same call MainMenuScreen.exitGame makes.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class ContinueListener implements ClickListener
{
	final MainMenuScreen	screen;

	ContinueListener(MainMenuScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick()
	{
		BaseGame.getInstance().getScreenHandler().quit();
	}
}
