package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.RecyclingList;

/**
 * Queues text draw calls and draws them all at once when flushed.
 * 
 * This class is not thread-safe.
 */
public class TextQueue {
	private final Array<BitmapFont>    fonts = new Array<BitmapFont>(10);
	private final RecyclingList<TextEntry> entries;

	public TextQueue() {
		entries = new RecyclingList<TextEntry>(false, 100, new EntryPool(this));
	}

	/**
	 * Queues a text with word wrapping.
	 * 
	 * @param wrapWidth
	 *            the max line width
	 */
	public void queueWrapped(String text, float x, float y, float wrapWidth, BitmapFont font, Color color) {
		// Pooled entries are reused, so every field the flush reads is set again on each obtain.
		final TextEntry q = entries.obtain();
		q.x = x;
		q.y = y;
		q.text = text;
		q.font = font;
		q.color = color;
		q.wrapped = true;
		q.wrapWidth = wrapWidth;

		if(!fonts.contains(font, true))
			fonts.add(font);
		q.order = fonts.indexOf(font, true);
	}

	public void queue(String text, float x, float y, BitmapFont font, Color color) {
		final TextEntry q = entries.obtain();
		q.x = x;
		q.y = y;
		q.text = text;
		q.font = font;
		q.color = color;
		// wrapWidth keeps whatever an earlier use left in it; it is ignored while wrapped is
		// false.
		q.wrapped = false;

		if(!fonts.contains(font, true))
			fonts.add(font);
		q.order = fonts.indexOf(font, true);
	}

	/**
	 * Plots all queued text into the given batch.
	 */
	public void flush(final SpriteBatch batch) {
		entries.getItems().sort();
		for(TextEntry t : entries) {
			// The font's current color is kept so it can be put back after this entry is drawn.
			final Color old = t.font.getColor().cpy();

			// A null color draws with whatever color the font already has.
			if(t.color != null)
				t.font.setColor(t.color);
			if(t.wrapped)
				t.font.draw(batch, t.text, t.x, t.y, t.wrapWidth, Align.left, true);
			else
				t.font.draw(batch, t.text, t.x, t.y);
			if(t.color != null)
				t.font.setColor(old);

			// Cleared so recycled entries hold no font, color or text between flushes.
			t.font = null;
			t.color = null;
			t.text = null;
		}
		entries.recycleAll();
		fonts.clear();
	}
}
