package app.geom;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/** Abstract base class representing a basic shape used
 * in computing collisions.
 * 
 *
 */
public abstract class Shape {

    /**
     * Type tags used for dispatch. A subclass must pass the tag matching its own class, or the
     * cast in the constructor throws ClassCastException.
     */
    public static final int RECTANGLE = 0;
    public static final int CIRCLE = 1;
    public static final int COMPOUND = 2;

    public final int type;

    // convenience fields
    private final Rectangle rectangle;
    private final Circle circle;

    // Debug shape color
    private static final Color COLOR = new Color(0f, 0f, 1f, 0.5f);

    /** Constructor.
     * 
     * @param type
     */
    public Shape(int type) {
        this.type = type;

        // place a reference to the subclass into one of
        // these to simplify operations.
        this.rectangle = type == RECTANGLE ? (Rectangle) this : null;
        this.circle = type == CIRCLE ? (Circle) this : null;
    }

    /**
     * 
     * @param center
     */
    public abstract void moveTo(Vector2 center);

    public abstract float getX();

    public abstract float getY();

    /**
     * 
     * @param other
     * @return
     */
    public boolean overlaps(final Shape other) {
        // Handles only RECTANGLE and CIRCLE pairs; both views are null for COMPOUND. This is why
        // CompoundShape overrides overlaps.
        if (other.type == RECTANGLE) {
            if (type == RECTANGLE) {
                return Intersector.rectsOverlap(rectangle, other.rectangle);
            }

            return Intersector.circleOverlapsRect(circle, other.rectangle);

        } else if (type == RECTANGLE) {
            return Intersector.circleOverlapsRect(other.circle, rectangle);
        }

        return Intersector.circlesOverlap(circle, other.circle);
    }

    /**
     * 
     * @param x
     * @param y
     * @return
     */
    public abstract boolean contains(float x, float y);

    /**
     * Non-null only when type is CIRCLE.
     */
    protected final Circle getCircle() {
        return circle;
    }

    /**
     * Non-null only when type is RECTANGLE.
     */
    protected final Rectangle getRectangle() {
        return rectangle;
    }
}
