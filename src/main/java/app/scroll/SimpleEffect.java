/*
 * BaseEffect whose touch, drag, swipe and scroll handlers are final and empty, so subclasses
 * ignore input and only supply drawFrame and onUpdate.
 */
package app.scroll;

import app.input.Pointer;

public abstract class SimpleEffect extends BaseEffect {
	@Override
	public final void onTouchUp(float screenX, float screenY, int pointer, int button) {

	}

	@Override
	public final void onTouchDragged(float x, float y, int pointer) {

	}

	@Override
	public final void onTouchDown(float x, float y, int pointer, int button) {
	}

	@Override
	public final void onSwipe(float x, float y, Pointer pointer) {
	}

	@Override
	public final void onScroll(int totalScrollX) {
	}

}
