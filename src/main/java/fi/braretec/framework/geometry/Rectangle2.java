/*
 * Axis-aligned rectangle, type 0, kept as its minimum corner plus width and height. setPosition
 * takes the center and records it for getX/getY, which return 0 until the first call, while the
 * corner starts at the constructor position.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.Vector2;

//A simple rectangle geometry.
public class Rectangle2 extends Shape
{
	public float width;
	public float height;
	public final Vector2 corner;
	/**
	 * Fixed at construction, so later width or height changes do not change how setPosition
	 * centers the rectangle.
	 */
	private final float halfWidth;
	private final float halfHeight;

	public float lastX;
	public float lastY;

	public Rectangle2(float defX, float defY, float width, float height)
	{
		super(0);
		this.corner = new Vector2(defX, defY);
		this.width = width;
		this.height = height;
		halfWidth = width/2;
		halfHeight = height/2;
	}

	@Override
	public void setPosition(Vector2 position)
	{
		corner.x = position.x - halfWidth;
		corner.y = position.y - halfHeight;
		lastX = position.x;
		lastY = position.y;
	}

	@Override
	public boolean containsPoint(float x, float y)
	{
		// Inclusive on all four edges.
		if(this.corner.x <= x && this.corner.x + width >= x &&
	       this.corner.y <= y && this.corner.y + height >= y)
			return true;
		return false;
	}

	@Override
	public String toString()
	{
		return "Rectangle x:" + corner.x + " y:" + corner.y + " w:" + width + " h:" + height;
	}

	@Override
	public float getX()
	{
		return lastX;
	}

	@Override
	public float getY()
	{
		return lastY;
	}
}
