/*
 * Receives game input events: touch positions as floats, mouse moves as ints, keys as keycodes.
 */
package fi.braretec.framework.input;

public interface GameInputListener
{
	public void touchDragged(float x, float y, int pointer);

	public void touchDown(float x, float y, int pointer, int button);

	public void keyPressed(int keycode);

	public void mouseMoved(int x, int y);

	public void touchUp(float x, float y, int pointer, int button);
}
