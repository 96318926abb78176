/*
 * On each smooth call, eases smoothX and smoothY toward targetX and targetY at speed 5, then moves
 * the target sprite there if one is set.
 */
package app.ui;

import android.support.v4.app.Easing;
import app.scroll.SpriteActor;

/**
 * Makes sprite position changes a little easier on the eyes.
 */
public final class PositionSmoother {
    public SpriteActor target;
    public float targetX;
    public float targetY;
    public float smoothX;
    public float smoothY;

    public void smooth(float delta) {
        // Caps the step at 0.02.
        if (delta > 0.02f)
            delta = 0.02f;
        smoothX = Easing.stepAtSpeed(targetX, smoothX, delta, 5, smoothX);
        smoothY = Easing.stepAtSpeed(targetY, smoothY, delta, 5, smoothY);
        if (target != null)
            target.moveTo(smoothX, smoothY);
    }
}
