/*
 * One queued text draw for TextBatch; entries compare by ascending order, the index of their font,
 * and alignment starts left.
 */
package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import fi.braretec.framework.screen.TextAlignment;

final class TextEntry implements Comparable {
	float x;
	float y;
	BitmapFont font;
	Color color;
	String text;
	TextAlignment align = TextAlignment.Left;
	boolean wrap;
	float width;

	public TextEntry() {
	}

	@Override
	public final int compareTo(final Object other) {
		return ((TextEntry) other).order > order ? -1 : ((TextEntry) other).order < order ? 1 : 0;
	}

	int order;
}
