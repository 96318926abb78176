/*
 * Static collision tests between circles, axis-aligned rectangles and points, called from
 * Shape.overlaps and GridShape.overlaps. Circle tests compare squared distances, and the static
 * scratch objects keep calls from allocating.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Settings2;

// Some generic intersection tests for circle and rectangle geometry. All methods are static.
public class Intersections
{
	private static Rectangle2 scratchRect = new Rectangle2(0, 0, 0, 0);

	// Circles intersection tests.
	public static boolean circlesOverlap(Circle circle0, Circle circle1)
	{
		float distanceSq = circle0.center.dst2(circle1.center);
		float combinedRadius = circle0.radius + circle1.radius;
		// Uses <=, so circles that just touch count as overlapping.
		return distanceSq <= combinedRadius*combinedRadius;
	}

	private static Vector2 scratch = new Vector2();

	/**
	 * Clamps the center onto the rectangle to get its nearest point, then compares that distance
	 * with the radius. Center (0,0), radius 1, corner (0.5,-1), size 2x2 clamps to (0.5,0); 0.25 <
	 * 1 gives true. A center inside clamps to itself.
	 */
	public static boolean circleIntersectsRect(Circle circle, Rectangle2 rect)
	{
		scratch.x = circle.center.x;
		scratch.y = circle.center.y;

		if (circle.center.x < rect.corner.x)
			scratch.x = rect.corner.x;
		else if (circle.center.x > rect.corner.x + rect.width)
			scratch.x = rect.corner.x + rect.width;
		if (circle.center.y < rect.corner.y)
			scratch.y = rect.corner.y;
		else if (circle.center.y > rect.corner.y + rect.height)
			scratch.y = rect.corner.y + rect.height;
		return circle.center.dst2(scratch) < circle.radiusSquared;
	}

	public static boolean circleContainsPoint(Circle circle, float x, float y)
	{
		return circle.center.dst2(x, y) < circle.radiusSquared;
	}

	// Rectangle intersections tests.
	public static boolean rectsOverlap(Rectangle2 rect0, Rectangle2 rect1)
	{
		// Strict comparisons, so rectangles sharing only an edge do not overlap.
		return rect0.corner.x < rect1.corner.x + rect1.width &&
				rect0.corner.x + rect0.width > rect1.corner.x &&
				rect0.corner.y < rect1.corner.y + rect1.height &&
				rect0.corner.y + rect0.height > rect1.corner.y;
	}

	public static boolean rectContainsPoint(Rectangle2 rect, float x, float y)
	{
		// Inclusive on all four edges, unlike rectsOverlap.
		return rect.corner.x <= x && rect.corner.x + rect.width >= x &&
				rect.corner.y <= y && rect.corner.y + rect.height >= y;
	}
	// Point on rectangle intersection tests.
	public static boolean pointInBounds(float pointX, float pointY, float rectX, float rectY, float rectWidth, float rectHeight)
	{
		// Only the rectangle goes through Settings2 scaling; the point is used as given.
		scratchRect.corner.x = Settings2.scaleWidthX(rectX);
		scratchRect.corner.y = Settings2.scaleHeightY(rectY);
		scratchRect.width = Settings2.scaleWidthX(rectWidth);
		scratchRect.height = Settings2.scaleHeightY(rectHeight);
		return rectContainsPoint(scratchRect, pointX, pointY);
	}
}
