package com.lorvitro.battlestation;

import app.scroll.Level;
import app.scroll.Updatable;

final class ScreenListener implements Updatable {
	
	public final int kind;
	final Level owner;
	
	ScreenListener(Level owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
	
	/**
	 * Closes the owning level: kind 0 as a success (paused set, which isSuccess reports), any
	 * other kind as a cancel, like the credits screen's cancel button.
	 */
	@Override public void update() {
		if(this.kind == 0)
			{ owner.paused = true; owner.ready = false; }
		else { owner.paused = false; owner.ready = false; }
	}
}
