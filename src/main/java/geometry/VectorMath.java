/*
 * Static degree-based 2D helpers on libGDX vectors: moving a point along a heading, rotating a
 * vector, and taking the angle of an offset or of the line between two points. It also holds one
 * shared scratch vector.
 */
package geometry;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class VectorMath {

    /**
     * Shared scratch vector whose contents are overwritten by any caller, so it holds no state
     * between uses.
     */
    public static Vector2 scratch = new Vector2();

    public static void moveForward(Vector2 pos, float angleDeg, float distance) {
        // The constant converts degrees to radians; the point moves in place by distance along the
        // heading.
        final float rad = angleDeg * 0.017453292f;
        final float cos = MathUtils.cos(rad);
        final float sin = MathUtils.sin(rad);
        pos.x = cos * distance + pos.x;
        pos.y = sin * distance + pos.y;
    }

    public static float angleTo(Vector2 from, Vector2 to) {
        final float dx = to.x - from.x;
        final float dy = to.y - from.y;
        // Returns the bearing from from to to in degrees, using standard atan2 axes.
        return MathUtils.atan2(dy, dx) * 57.295776f;
    }

    public static void rotateVector(float angleDeg, final Vector2 pos) {
        final double angleRad = angleDeg * 0.017453292f;
        final float cos = (float) Math.cos(angleRad);
        final float sin = (float) Math.sin(angleRad);
        final float x = pos.x;
        final float y = pos.y;
        // Rotates counterclockwise in place, in standard math axes. Both results read the saved x
        // and y, so the new x does not leak into the new y.
        pos.x = x * cos - y * sin;
        pos.y = y * cos + x * sin;
    }

    public static float angleOf(float dx, float dy) {
        // Takes dx before dy, the reverse of the atan2 argument order.
        return MathUtils.atan2(dy, dx) * 57.295776f;
    }

    public static float angleBetweenPoints(float ax, float ay, float bx, float by) {
        return angleOf(bx - ax, by - ay);
    }
}
