package fi.braretec.framework.graphics.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

/**
 * Draws and measures text with the current font (fi.braretec.framework.graphics.Graphics.font).
 * The methods carry the names their callers use; several do the same.
 */
public final class Graphics {
	private static final GlyphLayout layout = new GlyphLayout();

	private Graphics() {
	}

	private static BitmapFont font() {
		return fi.braretec.framework.graphics.Graphics.font;
	}

	/** The colour text is drawn in from now on. */
	public static void setColor(Color color) {
		font().setColor(color);
	}

	public static void drawText(SpriteBatch batch, String text, float x, float y) {
		font().draw(batch, text, x, y);
	}

	/** As drawText. */
	public static void draw(SpriteBatch batch, String text, float x, float y) {
		drawText(batch, text, x, y);
	}

	/** Draws the text broken into lines no wider than width. */
	public static void drawWrappedText(SpriteBatch batch, String text, float x, float y, float width) {
		font().draw(batch, text, x, y, width, Align.left, true);
	}

	/** As drawWrappedText. */
	public static void drawWrapped(SpriteBatch batch, String text, float x, float y, float width) {
		drawWrappedText(batch, text, x, y, width);
	}

	/** As drawWrappedText. */
	public static void drawTextWrapped(SpriteBatch batch, String text, float x, float y, float width) {
		drawWrappedText(batch, text, x, y, width);
	}

	/**
	 * The size of the text on one line. The layout is shared: read it before the next call.
	 */
	public static GlyphLayout measure(String text) {
		layout.setText(font(), text);
		return layout;
	}

	/** As measure. */
	public static GlyphLayout measureText(String text) {
		return measure(text);
	}

	/** As measure. */
	public static GlyphLayout getBounds(String text) {
		return measure(text);
	}
}
