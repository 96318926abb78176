package app.input;

/**
 * Sees each touch before the listeners do; SwipeDetector is one. Listeners get it back in
 * onSwipe.
 */
public interface Pointer {
    void touch(float x, float y, int timeEst, int pointer);
}
