package app.geom;

import com.badlogic.gdx.math.Vector2;

/** Axis-aligned rectangle.
 * 
 * Note: the {@code centerX, centerY} coordinates are cached
 * alongside the bottom left position.
 * 
 *
 */
public final class Rectangle extends Shape {

    /**
     * Width and height can be changed, but halfW and halfH are fixed at construction. moveTo and
     * the cached center keep using the original size.
     */
    public float width;
    public float height;
    // bounds position
    public final Vector2 position;

    // half dims of rectangle
    private final float halfW;
    private final float halfH;
    // center position of rectangle, cached for convenience
    public float centerX;
    /**
     * Kept in step only by the constructor and moveTo. Writing position directly leaves these as
     * they were.
     */
    public float centerY;

    /** Constructs a new rectangle with the specified position, width and height.
     * 
     * @param x The x-coordinate of the bounding rectangle
     * @param y The y-coordinate of the bounding rectangle
     * @param width The width of the bounding rectangle
     * @param height The height of the bounding rectangle
     */
    public Rectangle(float x, float y, float width, float height) {
        super(Shape.RECTANGLE);
        position = new Vector2(x, y);
        this.width = width;
        this.height = height;
        halfW = width / 2.0f;
        halfH = height / 2.0f;
        // cached computation
        centerX = x + halfW;
        centerY = y + halfH;
    }

    /** Sets the center position of this Rectangle. */
    @Override
    public final void moveTo(final Vector2 center) {
        // E.g. a 10 x 20 rectangle moved to (50, 50) gets position (45, 40).
        position.x = center.x - halfW;
        position.y = center.y - halfH;
        centerX = center.x;
        centerY = center.y;
    }

    @Override
    public final String toString() {
        return "Rectangle x:" + position.x + " y:" + position.y + " w:" + width
                + " h:" + height;
    }

    @Override
    public final float getX() {
        return centerX;
    }

    @Override
    public final float getY() {
        return centerY;
    }

    @Override
    public final boolean contains(float x, float y) {
        // Inclusive of borders, unlike rectsOverlap.
        return (position.x <= x && position.x + width >= x)
                && (position.y <= y && position.y + height >= y);
    }

}
