package fi.braretec.utils;

/**
 * The resolution a game is designed for.
 */
public class Resolution extends Dimension {

	public Resolution(int width, int height) {
		super(width, height);
	}
}
