/*
 * Queues text draws as pooled TextEntry objects and draws them all at once in flush. Each entry
 * carries the index of its font in the order fonts were first queued. flush sorts by that index so
 * entries sharing a font draw together. It then empties the entries, returns them to the pool and
 * forgets the fonts.
 */
package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import app.core2.PooledIterator;
import fi.braretec.framework.screen.TextAlignment;

public final class TextBatch {
	private final Array<BitmapFont> fonts = new Array<BitmapFont>(true, 10);
	private final PooledIterator<TextEntry> pool = new PooledIterator<TextEntry>(100, new ArrowPool());

	public final void addText(final String text, final float x, final float y, final BitmapFont font, final Color color) {
		if (text == null) {
			return;
		}

		final TextEntry entry = pool.obtain();
		entry.x = x;
		entry.y = y;
		entry.text = text;
		entry.font = font;
		entry.color = color;
		entry.wrap = false;

		if (!fonts.contains(font, true)) {//warning: this is linear!  no map or binary search...
			fonts.add(font);
		}
		// Fonts A, B, A get orders 0, 1, 0, so both A entries draw before B.
		entry.order = this.fonts.indexOf(font, true);
	}

	public final void addScaledText(final String text, final float x, final float y, final float width, final BitmapFont font, final Color color) {
		if (text == null) {
			return;
		}

		final TextEntry entry = pool.obtain();
		entry.x = x;
		entry.y = y;
		entry.text = text;
		entry.font = font;
		entry.color = color;
		entry.wrap = true;
		entry.width = width;

		if (!fonts.contains(font, true)) {//warning: this is linear!  no map or binary search...
			fonts.add(font);
		}
		entry.order = this.fonts.indexOf(font, true);
	}

	public final void flush(final SpriteBatch batch) {
		pool.getItems().sort();
		pool.iterator();
		while (pool.hasNext()) {
			final TextEntry entry = pool.next();
			// The font's own colour is copied so that an entry colour applies only to that one
			// draw.
			final Color saved = entry.font.getColor().cpy();
			if (entry.color != null) {
				entry.font.setColor(entry.color);
			}
			entry.font.draw(batch, entry.text, entry.x, entry.y, entry.width, entry.align.gdxAlign, entry.wrap);
			if (entry.color != null) {
				entry.font.setColor(saved);
			}
			// References are dropped and alignment reset so a reused entry holds no old font,
			// colour or text and starts left-aligned.
			entry.font = null;
			entry.color = null;
			entry.text = null;
			entry.align = TextAlignment.Left;
		}
		pool.freeAll();
		fonts.clear();
	}
}
