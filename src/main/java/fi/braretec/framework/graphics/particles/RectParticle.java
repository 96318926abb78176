/*
 * Particle carrying a 50 by 50 Rectangle2 for collision tests; rectangle is the same object, typed
 * for resizing.
 */
package fi.braretec.framework.graphics.particles;

import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.geometry.Shape;

public class RectParticle extends Particle
{
	public final Shape shape = new Rectangle2(0, 0, 50, 50);

	private final Rectangle2 rectangle;

	public RectParticle()
	{
		super();
		rectangle = (Rectangle2) shape;
	}

	/**
	 * setPosition still centers by the original half sizes of 25.
	 */
	public void setSize(float width, float height)
	{
		if(rectangle != null)
		{
			rectangle.width = width;
			rectangle.height = height;
		}
	}

	public Rectangle2 getRectangle()
	{
		return rectangle;
	}
}
