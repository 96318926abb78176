/*
 * A placeholder page whose input, update, reset and close hooks do nothing. Drawing only writes
 * the title "Intelligence" near the top-left of the page with the default font.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.display.FontCache;

final class IntelligenceTab implements PageView {
	
	@Override public void close() {}
	
	@Override public void reset() {}

	@Override public void press(float x, float y, int pointer, int button) {}
	@Override public void hover(float x, float y, int pInput) {}
	@Override public void release(float x, float y, int pointer, int button) {}
	
	@Override
	public void update(float dt) {}
	
	IntelligenceTab() {}
	
	@Override public void draw(SpriteBatch batch) {
		FontCache.getDefaultFont().draw(batch, "Intelligence", 100, 730);
	}
}
