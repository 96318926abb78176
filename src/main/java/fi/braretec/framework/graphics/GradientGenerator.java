package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;

/**
 * Makes the background gradients of the game's skies.
 */
public class GradientGenerator {

	/**
	 * The kinds of sky.
	 */
	public enum GradientType {
		sunset,
		sky
	}

	/**
	 * A sunset fades from deep violet overhead to orange at the horizon; a clear sky from deep to
	 * pale blue.
	 */
	public Gradient createGradient(GradientType type) {
		switch (type) {
		case sunset:
			return new Gradient(new Color(0.25f, 0.1f, 0.35f, 1f), new Color(1f, 0.55f, 0.2f, 1f));
		default:
			return new Gradient(new Color(0.1f, 0.3f, 0.7f, 1f), new Color(0.6f, 0.8f, 1f, 1f));
		}
	}
}
