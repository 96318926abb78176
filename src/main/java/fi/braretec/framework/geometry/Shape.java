/*
 * Base for mutually testable shapes, with type as the dispatch tag. The constructor caches this as
 * a Rectangle2 or Circle according to type, so overlaps needs no instanceof. A subclass must pass
 * the code matching its class or the cast fails; type 2 leaves both caches null.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

//A basic shapes super-class for intersection testing.
public abstract class Shape
{
	// 0 = rectangle, 1 = circle, 2 = grid of circles
	public final int type;

	private final Rectangle2 rect;
	private final Circle circle;

	protected Circle getCircle()
	{
		return circle;
	}

	protected Rectangle2 getRect()
	{
		return rect;
	}

	public Shape(int type)
	{
		this.type = type;
		if(type == 0)
			rect = (Rectangle2)this;
		else
			rect = null;

		if(type == 1)
			circle = (Circle)this;
		else
			circle = null;
	}

	/**
	 * Handles rect-rect, circle-rect either way round, and circle-circle; any non-zero type counts
	 * as a circle.
	 */
	public boolean overlaps(Shape s)
	{
		if(s.type == 0)
		{
			if(type == 0)
				return Intersections.rectsOverlap(rect, s.getRect());
			else
				return Intersections.circleIntersectsRect(circle, s.getRect());
		}
		else{
			if(type == 0)
				return Intersections.circleIntersectsRect(s.getCircle(), rect);
			else
				return Intersections.circlesOverlap(circle, s.getCircle());
		}
	}

	/**
	 * Semi-transparent blue shared by all shapes.
	 */
	protected static final Color debugColor = new Color(0, 0, 1, 0.5f);

	public abstract void setPosition(Vector2 position);
	public abstract boolean containsPoint(float x, float y);
	public abstract float getX();
	public abstract float getY();
}
