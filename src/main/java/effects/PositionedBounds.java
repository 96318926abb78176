/*
 * Particle holding a rectangle that starts at 0,0 and is 50 by 50. setPosition stores x and y into
 * its width and height. bounds and initialBounds are the same object, so a change shows through
 * both.
 */
package effects;

import app.geom.Rectangle;

public class PositionedBounds extends Particle
{
	public final Rectangle initialBounds = new Rectangle(0.0f, 0.0f, 50.0f, 50.0f);
	private final Rectangle bounds = initialBounds;
	
	public final void setPosition(float x, float y)
	{
		if (bounds != null)
		{
			bounds.width = x;
			bounds.height = y;
		}
	}
	
	public final Rectangle getBounds() { return bounds; }
}
