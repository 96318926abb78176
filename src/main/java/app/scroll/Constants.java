package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public final class Constants {
	/**
	 * A compile-time constant, so its uses are inlined into callers.
	 */
	public static final int ZERO = 0;

	// instances are created once at class load and not kept
	static {
		new Color();
		new Vector2();
	}
}
