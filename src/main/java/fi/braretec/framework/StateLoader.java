package fi.braretec.framework;

import fi.braretec.framework.input.GameInputListener;

/**
 * Interface for classes implementing loading logic. The loader
 * can do some loading during update() and then report on
 * whether it finished by using isFinished()
 *
 */
public interface StateLoader extends GameInputListener {

	public void update();
	
	public void keyChanged(int keycode, boolean down);

	public void render();

	public void pause();

	public void resume();

	/**
	 * Polled every frame; returning true makes the loading state request the change.
	 */
	public boolean isFinished();

}
