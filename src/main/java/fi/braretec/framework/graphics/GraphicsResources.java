package fi.braretec.framework.graphics;

/**
 * The graphics the whole game shares, made when the game starts and released when it ends: the
 * font registry.
 */
public final class GraphicsResources {

	private GraphicsResources() {
	}

	/** Starts the font registry afresh, with a built-in default font. */
	public static void init() {
		Fonts.reset();
	}

	/** Releases every font and font texture. */
	public static void dispose() {
		Fonts.dispose();
	}
}
