package app.input;

/**
 * Receives touch, drag, scroll and swipe events in world coordinates from GameInputHandler.
 */
public interface InputListener {
    void onTouchUp(float x, float y, int timeEst, int pointer);

    void onScroll(int delta);

    void onTouchDragged(float x, float y, int timeEst);

    void onTouchDown(float x, float y, int timeEst, int pointer);

    void onSwipe(float x, float y, Pointer swipePointer);
}
