package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A font in the Fonts registry: its name, the asset it was made from, and the texture Fonts
 * attached to it, if any.
 */
final class LoadedFont {
	final String name;
	final BitmapFont font;
	final String assetName;
	Texture texture;

	LoadedFont(String name, BitmapFont font, String assetName) {
		this.name = name;
		this.font = font;
		this.assetName = assetName;
	}
}
