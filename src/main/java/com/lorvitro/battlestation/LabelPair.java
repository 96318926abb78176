/*
 * Draws a left label at a given point and a second label whose center sits at that point's x plus
 * the given width, on the same baseline.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LabelPair {

    private final String leftText;
    private final String rightText;
    private float x, y;
    private float width;
    private float halfWidth;

    public LabelPair(String leftText, String rightText, float x, float y, float width) {
        this.leftText = leftText;
        this.rightText = rightText;

        this.x = x;
        this.y = y;
        this.width = width;
    }

    public void draw(SpriteBatch batch, BitmapFont font) {
        // Half the right text's width is measured once, with the font of the first draw, and
        // cached; zero means not measured yet. For width 200 and right text 40 wide, it starts at
        // x + 180.
        if (halfWidth == 0) {
            halfWidth = new GlyphLayout(font, rightText).width / 2f;
        }
        font.draw(batch, leftText, x, y);

        font.draw(batch, rightText, x + width - halfWidth, y);
    }
}
