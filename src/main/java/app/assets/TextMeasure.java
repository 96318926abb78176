/*
 * Measures the laid-out size of text by adding it to the font's own cache, copying the layout's
 * width and height, then clearing the cache.
 */
package app.assets;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public final class TextMeasure {
	public float width;
	public float height;

	/**
	 * measure and measureWrapped return this one instance, so a caller must read its values before
	 * the next such call; measureInto fills the caller's own object instead.
	 */
	private static TextMeasure shared=new TextMeasure();
	public static TextMeasure measure(BitmapFont bf, String text) {

		BitmapFontCache buffer=bf.getCache();
		// Clearing first drops anything already queued in the font's cache, so measuring must not
		// fall between adding text to that cache and drawing it.
		buffer.clear();
		GlyphLayout layout=buffer.addText(text, 0, 0, 0, text.length(), 0, Align.left, false);
		shared.width=layout.width;
		shared.height=layout.height;
		buffer.clear();

		return shared;
	}

	public static TextMeasure measureWrapped(BitmapFont bf, String text, float widthToFit) {		
		BitmapFontCache buffer = bf.getCache();
		buffer.clear();
		GlyphLayout layout = buffer.addText(text, 0, 0, widthToFit, Align.left, true);
		shared.width=layout.width;
		shared.height=layout.height;
		buffer.clear();
		return shared;
	}
	
	public static TextMeasure measureInto(BitmapFont bf, String text, float widthToFit, TextMeasure viewport) {		
		BitmapFontCache buffer = bf.getCache();
		buffer.clear();
		GlyphLayout layout = buffer.addText(text, 0, 0, widthToFit, Align.left, true);
		viewport.width=layout.width;
		viewport.height=layout.height;
		buffer.clear();
		return viewport;
	}

}
