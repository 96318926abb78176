package app.geom;

import com.badlogic.gdx.math.Vector2;

/** Provides intersection tests between collision objects.
 * 
 *
 */
public final class Intersector {

    // scratch variables for computations
    private static Vector2 tmpPoint = new Vector2();
    /**
     * These static scratch objects are shared by every call, so the methods here are meant for a
     * single thread.
     */
    private static Rectangle tmpRect = new Rectangle(0, 0, 0, 0);

    /** Query whether a point lies within a fixed-size box whose
     * bottom left corner is at rectX, rectY.
     * 
     * @param x
     * @param y
     * @param rectX
     * @param rectY
     * @return
     */
    public static boolean pointInBox(final float x, final float y,
            final float rectX, float rectY) {
        final Rectangle rect = tmpRect;
        rect.position.x = rectX;
        rect.position.y = rectY;
        // The box size is fixed whatever the caller passes. Borders are inclusive through
        // rectContainsPoint.
        rect.width = 115;
        rect.height = 120;
        return rectContainsPoint(rect, x, y);
    }

    /** Determine if a Circle overlaps a Rectangle.
     * 
     * @param c
     * @param r
     * @return True if overlap
     */
    public static boolean circleOverlapsRect(Circle c, Rectangle r) {
        // Clamps the center to the nearest point of the rectangle. E.g. a circle at (0, 0) with
        // radius 2 against x 1..3, y -1..1 gives near (1, 0) and distance squared 1 < 4, so they
        // overlap. A center inside gives 0.
        final Vector2 near = tmpPoint;

        // clamp circle.center to nearest point inside rectangle
        near.x = c.center.x;
        if (c.center.x < r.position.x) {
            near.x = r.position.x;
        } else if (c.center.x > (r.position.x + r.width)) {
            near.x = r.position.x + r.width;
        }

        near.y = c.center.y;
        if (c.center.y < r.position.y) {
            near.y = r.position.y;
        } else if (c.center.y > (r.position.y + r.height)) {
            near.y = r.position.y + r.height;
        }

        // Strict, so a circle that only touches the edge does not overlap, unlike circlesOverlap.
        return c.center.dst2(near) < (c.radius * c.radius);
    }

    /** Determine if two circles overlap each other.
     * 
     * @param a Circle
     * @param b Circle
     * @return True if overlap
     */
    public static boolean circlesOverlap(Circle a, Circle b) {
        // Squared values avoid a square root. E.g. centers 5 apart with radii 2 and 3 touch (25 <=
        // 25) and count as overlapping.
        final float distSq = a.center.dst2(b.center);
        final float radiiSum = a.radius + b.radius;

        // Overlap if the sq. distance between the two centers is equal or less
        // then the sq. sum. of the two radii.
        return distSq <= radiiSum * radiiSum;
    }

    /** Determine if two rectangles overlap each other.
     * 
     * @param a Rectangle
     * @param b Rectangle
     * @return True if overlap
     */
    public static boolean rectsOverlap(Rectangle a, Rectangle b) {
        final float aX = a.position.x;
        final float bX = b.position.x;
        final float aY = a.position.y;
        final float bY = b.position.y;
        // Strict on every side, so rectangles that only share an edge do not overlap.
        return (aX < bX + b.width) && ((aX + a.width) > bX)
                && (aY < bY + b.height) && ((aY + a.height) > bY);
    }

    /** Query whether or not a point is within a circle
     * 
     * @param c
     * @param x
     * @param y
     * @return
     */
    public static boolean circleContainsPoint(Circle c, float x, float y) {
        // Same strict test as Circle.contains.
        return c.center.dst2(x, y) < (c.radius * c.radius);
    }

    /** Query whether or not a point is within a rectangle. Inclusive of borders.
     * 
     * @param r
     * @param x
     * @param y
     * @return
     */
    public static boolean rectContainsPoint(Rectangle r, float x, float y) {
        return (r.position.x <= x && r.position.x + r.width >= x)
                && (r.position.y <= y && r.position.y + r.height >= y);
    }

}
