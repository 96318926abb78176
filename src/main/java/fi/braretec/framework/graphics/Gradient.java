package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;

/**
 * A vertical colour gradient, from the colour at the top to the colour at the bottom.
 */
public class Gradient {
	public final Color top;
	public final Color bottom;

	public Gradient(Color top, Color bottom) {
		this.top = new Color(top);
		this.bottom = new Color(bottom);
	}

	/**
	 * The colour at height t, 0 at the bottom and 1 at the top, into result.
	 */
	public Color colorAt(float t, Color result) {
		return result.set(bottom).lerp(top, t);
	}
}
