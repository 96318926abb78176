package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import fi.braretec.framework.library.Locale;

/**
 * A font that Fonts makes on first use: the asset it is made from, whether that is a bitmap font
 * or a font for FreeType, and the size of its glyphs.
 */
public class FontDefinition {
	public String assetName;
	public Fonts.FontType type;
	public float width;
	public float height;

	/**
	 * A bitmap font is read from assetName plus ".fnt". A FreeType font is rendered from assetName
	 * at the definition's height, with glyphs made on demand for a locale that needs the large
	 * font.
	 */
	public BitmapFont createFont(String name, Locale locale) {
		if (type == Fonts.FontType.Bitmap) {
			return new BitmapFont(Gdx.files.internal(assetName + ".fnt"));
		}
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(assetName));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = Math.max(1, Math.round(height));
		parameter.incremental = locale.needsLargeFont();
		if (parameter.incremental) {
			// an incremental font keeps using its generator
			return generator.generateFont(parameter);
		}
		BitmapFont font = generator.generateFont(parameter);
		generator.dispose();
		return font;
	}
}
