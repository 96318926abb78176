/*
 * Abstract screen for a level: load clears ready, and enter stores the given index, sets ready and
 * adds whichever of the foreground and background actors exist. isFinished reports ready,
 * getResultCode the stored index and isSuccess the paused flag. onShow asks the engine for the
 * animation named levelName when one is set.
 */
package app.scroll;

import app.core2.GameApplication;
import app.display.FontCache;

public abstract class Level extends Screen implements TransitionScreen {

	protected SpriteActor foreground;
	protected SpriteActor background;

	public boolean ready;
	public boolean paused;
	protected String levelName;
	protected int index;

	public Level() {
		// Requests the default font up front; the result is not kept.
		FontCache.getDefaultFont();
		levelName = null;
	}

	@Override
	protected final void onShow() {
		if (levelName != null) {
			GameApplication.engine.getAnimation(levelName);
		}
	}

	@Override
	protected void unload() {
	}

	@Override
	public boolean isSuccess() {
		return paused;
	}

	@Override
	public void load() {
		ready = false;
	}

	@Override
	public void enter(String name, int index) {
		this.index = index;
		ready = true;
		if (foreground != null) {
			this.addActor(foreground);
		}
		if (background != null) {
			this.addActor(background);
		}
	}

	@Override
	public final boolean isFinished() {
		return ready;
	}

	@Override
	public final int getResultCode() {
		return index;
	}

	@Override
	protected void onPop(boolean manual, int depth) {
	}

	@Override
	public final void resume() {
	}

	@Override
	protected void update(float delta) {
	}

	@Override
	protected void onTouchDown2(final float x, final float y, int pointer, int button) {
	}

	@Override
	protected void onTouchDragged2(final float x, final float y, int pointer) {
	}

	@Override
	protected void onTouchUp2(final float x, final float y, int pointer, int button) {
	}

}
