package com.lorvitro.battlestation;

import fi.braretec.framework.ScreenState;
import fi.braretec.framework.screen.Screen;

/**
 * State that activates on entry and marks itself finished on exit, with no per-update work.
 */
class ButtonTwo extends ScreenState {

	ButtonTwo(final String name, final Screen screen) {
		super(name, screen);
	}

	@Override
	protected void onEnter() {
		this.activate();

	}

	@Override
	protected void onExit() {
		this.finished = true;

	}

	@Override
	protected void onUpdate() {

	}

}
