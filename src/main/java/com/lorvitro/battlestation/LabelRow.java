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

	public LabelRow(String l, String r, float y) {
		this.left = l;
		this.right = r;
		this.leftX = 180.0f;
		this.y = y;
		this.rightOffset = 160.0f;
	}

	public final void draw(SpriteBatch b, BitmapFont f) {
		// The width is measured once on first draw and cached. An empty right string measures 0
		// and is measured again on every draw.
		if(halfWidth == 0) {
			halfWidth = TextMeasure.measure(f, right).width / 2f;
		}
		f.draw(b, left, leftX, y);
		// The right text is centred on leftX + rightOffset, x = 340.
		f.draw(b, right, leftX + rightOffset - halfWidth, y);
	}
}
