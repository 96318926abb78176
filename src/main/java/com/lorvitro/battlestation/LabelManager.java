/*
 * Keeps text rows keyed by their left-hand string and draws them all with one shared font.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;

public final class LabelManager {
	
	private final HashMap<String, LabelRow> labels;
	private final BitmapFont font;

	public LabelManager(BitmapFont font) {
		this.labels = new HashMap<String, LabelRow>();
		this.font = font;
	}

	public final void addLabel(String key, String value, float y) {
		// Adding under an existing key replaces that row. HashMap order is unspecified, so each
		// row's position comes only from its own y.
		labels.put(key, new LabelRow(key, value, y));
	}

	public final void drawAll(SpriteBatch batch) {
		for(LabelRow row : labels.values()) {
			row.draw(batch, font);
		}
	}
}
