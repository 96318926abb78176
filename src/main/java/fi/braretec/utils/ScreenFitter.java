package fi.braretec.utils;

/**
 * Picks the size the game's world is shown at on a screen: a size with the screen's shape whose
 * width and height stay in the allowed ranges.
 */
public final class ScreenFitter {

	private ScreenFitter() {
	}

	/**
	 * Keeps the design height and widens or narrows the width to the screen's shape; when that
	 * width is out of range, keeps the design width and derives the height instead; when that is
	 * out of range too, the screen's shape cannot be met and both sides are clamped into their
	 * ranges.
	 * For a 480x800 design, widths 480-600 and heights 800-900, a 1080x1920 screen gives 450 wide
	 * at 800 high, out of range, so the width stays 480 and the height becomes 853.
	 */
	public static Dimension fit(Extent widths, Extent heights, Dimension design, Dimension client) {
		if (client.width <= 0 || client.height <= 0) {
			return new Dimension(widths.clamp(design.width), heights.clamp(design.height));
		}
		float aspect = client.width / (float) client.height;
		int height = heights.clamp(design.height);
		int width = Math.round(height * aspect);
		if (widths.contains(width)) {
			return new Dimension(width, height);
		}
		width = widths.clamp(design.width);
		height = Math.round(width / aspect);
		if (heights.contains(height)) {
			return new Dimension(width, height);
		}
		return new Dimension(widths.clamp(width), heights.clamp(height));
	}
}
