/*
 * A screen whose only work is counting updates. loadResources resets the counter to zero, and each
 * onUpdate increments it. notifyHandler is called from the third update on, and again on every
 * later update, because the count is never reset in onUpdate.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.Screen;

public class IntroScreen extends Screen {

	private int	frames;

	@Override
	public void onDispose() {

	}

	@Override
	public void onActivate() {

	}

	@Override
	protected void drawDialog() {

	}

	@Override
	protected void loadResources() {
		this.frames = 0;

	}

	@Override
	protected void onFinished(final boolean restore, final int tag) {
	}

	@Override
	public void onResume() {

	}

	@Override
	protected void onUpdate(final float dt) {
		this.frames++;
		if (this.frames > 2) {
			this.notifyHandler();
		}

	}

	@Override
	protected void onTouchDown(final float x, final float y, final int pointer, final int button) {

	}

	@Override
	protected void onTouchDragged(final float x, final float y, final int pointer) {

	}

	@Override
	protected void onTouchUp(final float x, final float y, final int pointer, final int button) {

	}

}
