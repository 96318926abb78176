/*
 * Keeps a static registry of fonts: fonts already created and stored by name, plus definitions
 * registered by name that create their font on first request. getFont looks in the loaded list
 * first, then builds from a definition, and otherwise falls back to any loaded font or a built-in
 * default. Textures are tracked in their own list so dispose can free them with the fonts. reset
 * drops everything without disposing it.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.library.Locale;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Fonts {
	
	private final static Array<LoadedFont> fonts = new Array();
	private final static Array<Texture> textures = new Array();
	
	public static BitmapFont defaultFont;
	
	private final static Map<String, FontDefinition> fontDefinitions = new HashMap();
	private final static Map<String, String> keysByAssetName = new HashMap();

	/**
	 * Names are unique: if one is already present, font is not stored.
	 */
	public static void addFont(String name, BitmapFont font, String assetName) {
		LoadedFont found = findFont(name);
		
		if (found == null) {
			found = new LoadedFont(name, font, assetName);
			fonts.add(found);
		} else {
			// The rejected font is disposed here, so a caller must not use it after passing a
			// duplicate name.
			font.dispose();
			if (BaseGame.debug) System.out.println("Font already added: " + name);
		}
		
		
	}
	
	public static void loadFont(String name, String assetName, boolean flipped) {
		BitmapFontData bitmapFontData = new BitmapFontData(
				Gdx.files.internal(assetName + ".fnt"),
				false);

		Texture texture = new Texture(Gdx.files.internal(assetName + ".png"));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		TextureRegion textureRegion = new TextureRegion(texture);


		BitmapFont bitmapFont = new BitmapFont(bitmapFontData, textureRegion, true);
		addFont(name, bitmapFont, assetName);
		// With a duplicate name, addFont has disposed the new font, yet this still attaches the
		// new texture to the existing entry of that name and keeps it in textures.
		setFontTexture(name, texture);
	}
	

	public static void setFontTexture(String name, Texture texture) {
		for (LoadedFont f : fonts) {
			if (f.name.equals(name)) {
				f.texture = texture;
				break;
			}
		}
		textures.add(texture);
	}
	
	public static void dispose() {
		if (defaultFont != null) {
			defaultFont.dispose();
			defaultFont = null;
		}
		
		for (LoadedFont f : fonts) {
			f.font.dispose();
		}
		fonts.clear();
		
		for (Texture t : textures) {
			// A failure disposing one texture is printed and skipped, so the rest are still
			// disposed.
			try {
				t.dispose();
			} catch (GdxRuntimeException e) {
				e.printStackTrace();
			}
		}
		textures.clear();
		fontDefinitions.clear();
	}
	
	private static LoadedFont findFont(String name) {
		for (LoadedFont f : fonts) {
			if (name.equals(f.name)) {
					return f;
			}
		}
		return null;
	}

	public static BitmapFont getFont(String fontName, Locale locale) {

		LoadedFont f = findFont(fontName);

		if (f == null) {
			// font not found, lets use the font registry
			FontDefinition def = fontDefinitions.get(fontName);

			if (def != null) {
                // check if this font has not been created yet, then reuse it
				boolean	reuse = def.type == FontType.Bitmap;

				if (reuse) {
					for (LoadedFont fontObj : fonts) {
						// Two names registered over the same bitmap asset share one BitmapFont:
						// the second name gets the first font back and is never stored under its
						// own name, so each such call scans again.
						if (!def.assetName.equals(fontObj.assetName)) continue;
						if (BaseGame.debug) System.out.println("bitmapfont already made with name " + fontObj.name);
						return fontObj.font;
					}
				}

				BitmapFont bf = def.createFont(fontName, locale);
				// Marking the font as owning its texture lets disposing the font free the texture
				// too.
				bf.setOwnsTexture(true);
				addFont(fontName, bf, def.assetName);
				return bf;
			}

			else {
				if (BaseGame.debug) System.out.println("Font not found: " + fontName);

				// fallback

				Iterator<LoadedFont> iterator = fonts.iterator();
				// With no definition, the first loaded font is returned, so a missing name still
				// draws in some font as long as any font is loaded.
				if (iterator.hasNext()) {
					return iterator.next().font;
				}

				if (defaultFont == null)
					defaultFont = new BitmapFont();

				System.out.println("\n\n****************" +
						"\nReturning default font" +
						"\n***************\n\n ");
				return defaultFont;
			}
		}

		return f.font;
	}
	
	public static void reset() {
		// Unlike dispose, this clears the lists without disposing their fonts or textures and
		// starts a fresh built-in default font.
		defaultFont = new BitmapFont();
		fonts.clear();
		textures.clear();
		fontDefinitions.clear();
	}

	public static void registerFont(String name, String assetName, FontDefinition def) {
		fontDefinitions.put(name, def);
		keysByAssetName.put(assetName, name);
	}

	private static final Vector2 size = new Vector2();
	public static Vector2 getFontSize(String name) {
		// Every call returns the same Vector2, zeroed first; an unknown name gives (0, 0), and a
		// caller must copy the values before the next call overwrites them.
		size.x = 0f;
		size.y = 0f;
		FontDefinition d = fontDefinitions.get(name);
		if (d != null) {
			size.x = d.width;
			size.y = d.height;
		}
		return size;
	}

	/**
	 * How a font definition makes its font: from a bitmap font file, or rendered by FreeType.
	 */
	public enum FontType {
		Bitmap,
		FreeType
	}
}
