/*
 * Force holding a constant vector (0, -500), pointing along negative y.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.Vector2;

public class Gravity implements Force
{
	private final Vector2 gravity = new Vector2(0, -500f);
}
