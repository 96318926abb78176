/*
 * Callbacks for gestures: panning by a delta, recentering, the start and progress of a two-finger
 * pinch, and scroll steps.
 */
package app.core;

import com.badlogic.gdx.math.Vector2;

public interface InputHandler {
    public void onPan(float deltaX, float deltaY);
    public void recenter();
    public void onPinchStart(Vector2 firstTouch, Vector2 secondTouch,
            boolean isFirstTouch);
    public void onPinch(Vector2 firstTouch, Vector2 secondTouch);
    public void onScroll(int scrollAmount);
}
