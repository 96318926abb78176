package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import app.core2.PooledIterator;
import fi.braretec.framework.screen.TextAlignment;

/**
 * Queues text and draws it all in flush. Each entry's order is the index of its font, in first-use
 * order.
 */
public final class TextBatch {
	private final Array<BitmapFont> fonts = new Array<BitmapFont>(true, 10);
	private final PooledIterator<TextEntry> pool = new PooledIterator<TextEntry>(100, new ArrowPool());

	public final void addText(final String text, final float x, final float y, final BitmapFont font, final Color color) {
		if (text == null) {
			return;
		}

		final TextEntry t = pool.obtain();
		t.x = x;
		t.y = y;
		t.text = text;
		t.font = font;
		t.color = color;
		t.wrap = false;

		if (!fonts.contains(font, true)) {//warning: this is linear!  no map or binary search...
			fonts.add(font);
		}
		// The font is added first, so the index lookup finds it.
		t.order = this.fonts.indexOf(font, true);
	}

	public final void addScaledText(final String text, final float x, final float y, final float width, final BitmapFont font, final Color color) {
		if (text == null) {
			return;
		}

		final TextEntry t = pool.obtain();
		t.x = x;
		t.y = y;
		t.text = text;
		t.font = font;
		t.color = color;
		t.wrap = true;
		t.width = width;

		if (!fonts.contains(font, true)) {//warning: this is linear!  no map or binary search...
			fonts.add(font);
		}
		t.order = this.fonts.indexOf(font, true);
	}

	/**
	 * Colors are restored after each draw. Entries are cleared and reset to Left alignment before
	 * the pool is freed. The font list is emptied, so orders start again from 0.
	 */
	public final void flush(final SpriteBatch batch) {
		pool.getItems().sort();
		pool.iterator();
		while (pool.hasNext()) {
			final TextEntry t = pool.next();
			final Color saved = t.font.getColor().cpy();
			if (t.color != null) {
				t.font.setColor(t.color);
			}
			t.font.draw(batch, t.text, t.x, t.y, t.width, t.align.gdxAlign, t.wrap);
			if (t.color != null) {
				t.font.setColor(saved);
			}
			t.font = null;
			t.color = null;
			t.text = null;
			t.align = TextAlignment.Left;
		}
		pool.freeAll();
		fonts.clear();
	}
}
