/*
 * A click handler that marks the pause screen as showing, resets the player profile and switches
 * to the menu screen.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class NewGameListener implements ClickListener {
	final PauseScreen owner;

	NewGameListener(PauseScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		this.owner.showing = true;
		Battlestation.profile.reset();
		BaseGame.getInstance().changeScreen("menu");
	}
}
