package com.lorvitro.battlestation;

import fi.braretec.framework.screen.Screen;

/**
 * Waits a few updates after being shown, then notifies its handler.
 */
public class IntroScreen extends Screen {

	private int	frames;

	@Override
	public void dispose() {

	}

	@Override
	protected void onHide() {

	}

	@Override
	protected void drawDialog() {

	}

	@Override
	protected void onShow() {
		// Reset on every show, so each showing waits again.
		this.frames = 0;

	}

	@Override
	protected void onRestore(final boolean restore, final int tag) {
	}

	@Override
	public void onBack() {

	}

	@Override
	protected void update(final float dt) {
		this.frames++;
		// The first notify happens on the third update (frames reaches 3), and it repeats on every
		// update after that.
		if (this.frames > 2) {
			this.notifyHandler();
		}

	}

	@Override
	protected void touchDown(final float x, final float y, final int pointer, final int button) {

	}

	@Override
	protected void touchDragged(final float x, final float y, final int pointer) {

	}

	@Override
	protected void touchUp(final float x, final float y, final int pointer, final int button) {

	}

}
