package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import fi.braretec.framework.library.Locale;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's named font sets, such as "visitor" and "exo", and the current one. The first set
 * loaded also gives the default fonts (font, defaultFont, FONT_DEFAULT). Fonts come from the Fonts
 * registry.
 */
public final class Graphics {
	private static final Map<String, Graphics> sets = new HashMap<String, Graphics>();

	/** The set text is drawn with. */
	public static Graphics current;
	/** The font of the first set loaded, which text is drawn with unless a screen picks another. */
	public static BitmapFont font;
	/** As font. */
	public static BitmapFont defaultFont;
	/** As font. */
	public static BitmapFont FONT_DEFAULT;

	public final String name;
	public final BitmapFont bitmapFont;

	private Graphics(String name, BitmapFont bitmapFont) {
		this.name = name;
		this.bitmapFont = bitmapFont;
	}

	/**
	 * Loads the set's font from assetName (".fnt" and ".png") and registers it under name.
	 */
	public static void load(String name, String assetName, boolean flipped) {
		Fonts.loadFont(name, assetName, flipped);
		Graphics set = new Graphics(name, Fonts.getFont(name, Locale.EN));
		sets.put(name, set);
		if (current == null) {
			current = set;
			font = defaultFont = FONT_DEFAULT = set.bitmapFont;
		}
	}

	/** The set of this name, or null when none was loaded. */
	public static Graphics get(String name) {
		return sets.get(name);
	}

	/** The font of the set of this name, else the registry's font of that name. */
	public static BitmapFont getFont(String name) {
		Graphics set = sets.get(name);
		return set != null ? set.bitmapFont : Fonts.getFont(name, Locale.EN);
	}

	/** As getFont. */
	public static BitmapFont loadFont(String name) {
		return getFont(name);
	}

	/** Puts the set's font back to drawing in white. */
	public void reset() {
		bitmapFont.setColor(Color.WHITE);
	}
}
