/*
 * Circle shape, type 1 in Shape.overlaps, with a movable center and a fixed radius. The squared
 * radius is computed once, so tests compare squared distances and need no square root.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.Vector2;

// Circle geometry.
public class Circle extends Shape
{
	public final Vector2 center;
	public final float radius;
	public final float radiusSquared;

	public Circle(float defX, float defY, float radius)
	{
		super(1);
		center = new Vector2();
		center.x = defX;
		center.y = defY;
		this.radius = radius;
		radiusSquared = radius*radius;
	}

	@Override
	public void setPosition(Vector2 position)
	{
		center.x = position.x;
		center.y = position.y;
	}

	@Override
	public boolean containsPoint(float x, float y)
	{
		// Strict comparison, so a point exactly on the edge counts as outside.
		return center.dst2(x, y) < radiusSquared;
	}

	@Override
	public float getX()
	{
		return center.x;
	}

	@Override
	public float getY()
	{
		return center.y;
	}
}
