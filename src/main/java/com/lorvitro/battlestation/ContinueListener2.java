/*
 * A click handler that hides the pause screen and calls the music player's stop(), which restarts
 * the track that PauseScreen's constructor stopped.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class ContinueListener2 implements ClickListener {
	final PauseScreen owner;

	ContinueListener2(PauseScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		this.owner.showing = false;
		this.owner.music.stop();
	}
}
