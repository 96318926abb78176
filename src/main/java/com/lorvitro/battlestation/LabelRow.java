/*
 * Draws one two-column text line: the left text starts at x 180, and the right text is centred on
 * x 340 (180 + 160).
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.assets.TextMeasure;

public final class LabelRow {

	private float halfWidth;
	private final String left;
	private final String right;
	private float leftX;
	private float y;
	private float rightOffset;

	public LabelRow(String left, String right, float y) {
		this.left = left;
		this.right = right;
		this.leftX = 180.0f;
		this.y = y;
		this.rightOffset = 160.0f;
	}

	public final void draw(SpriteBatch batch, BitmapFont font) {
		// The half width is measured on the first draw and then cached. A string that measures
		// zero wide is measured again on every draw.
		if(halfWidth == 0) {
			halfWidth = TextMeasure.measure(font, right).width / 2f;
		}
		font.draw(batch, left, leftX, y);
		font.draw(batch, right, leftX + rightOffset - halfWidth, y);
	}
}
