package app.geom;

import com.badlogic.gdx.math.Vector2;

/** <p>
 * A circle (center, radius) shape that can be packed into a {@link CompoundShape}.
 * </p>
 * 
 *
 */
public final class Circle extends Shape {

    public final Vector2 center;

    /**
     * Computed only in the constructor. Keep it in step with radius, because contains reads it.
     */
    public float radiusSq;
    public float radius;

    /** Creates a circle with center at X, Y and radius RADIUS.
     * 
     * @param x The x-coordinate
     * @param y The y-coordinate
     * @param radius The radius
     */
    public Circle(float x, float y, float radius) {
        super(Shape.CIRCLE);
        center = new Vector2();
        center.x = x;
        center.y = y;
        this.radius = radius;
        radiusSq = radius * radius;
    }

    /** Sets the center position of this Circle. */
    @Override
    public final void moveTo(final Vector2 position) {
        // The coordinates are copied, so the caller may reuse the vector.
        center.x = position.x;
        center.y = position.y;
    }

    @Override
    public final float getX() {
        return center.x;
    }

    @Override
    public final float getY() {
        return center.y;
    }

    @Override
    public final boolean contains(float x, float y) {
        // Strict test: a point exactly on the edge counts as outside.
        return center.dst2(x, y) < radiusSq;
    }

}
