package com.lorvitro.battlestation;

import app.scroll.Level;
import app.scroll.Updatable;

final class ScreenListener implements Updatable {
	
	public final int kind;
	final Level owner;
	
	ScreenListener(Level p, int v) {
		this.kind = v;
		this.owner = p;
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
