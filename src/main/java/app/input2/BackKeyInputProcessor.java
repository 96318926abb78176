package app.input2;

import app.input.GameInputHandler;

/**
 * Input handler that consumes key events and resets the input state
 * when the Back key is released.
 */
public final class BackKeyInputProcessor extends GameInputHandler {

    /** Consumes typed characters */
    @Override
    public final boolean keyTyped(char character) {
        // Returning true marks every typed character as handled, so later processors never receive
        // it.
        return true;
    }

    /** Consumes key-down events */
    @Override
    public final boolean keyDown(int keycode) {
        return true;
    }

    /** On BACK key release: reset input state */
    @Override
    public final boolean keyUp(int keycode) {
        // Only releasing BACK resets the input state, but every key-up is still consumed.
        if (keycode == com.badlogic.gdx.Input.Keys.BACK) {
            resetInputState();
        }
        return true;
    }

    /** Not handled by this processor */
    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        // Returning false lets touch events pass on to other processors.
        return false;
    }
}
