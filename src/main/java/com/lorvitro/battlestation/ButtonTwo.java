/*
 * A screen state whose enter and exit only call the superclass, and whose pause does nothing.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.ScreenState;
import fi.braretec.framework.screen.Screen;

class ButtonTwo extends ScreenState {

	ButtonTwo(final String name, final Screen screen) {
		super(name, screen);
	}

	@Override
	public void onEnter() {
		super.onEnter();

	}

	@Override
	public void onExit() {
		super.onExit();

	}

	@Override
	protected void pause() {

	}

}
