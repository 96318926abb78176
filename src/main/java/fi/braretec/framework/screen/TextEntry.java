/*
 * One queued text draw for TextQueue. Entries sort by order, which is the queue's index of their
 * font, so flush draws the text grouped by font.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

class TextEntry implements Comparable {
    float x, y;
    String text;
    BitmapFont font;
    Color color;
    boolean wrapped;
    float wrapWidth;
    int order;

    @Override
    public int compareTo(Object o) {
        return compareOrder((TextEntry)o);
    }

    public int compareOrder(final TextEntry other) {
        return other.order > order ? -1 : (other.order < order ? 1 : 0);
    }
}
