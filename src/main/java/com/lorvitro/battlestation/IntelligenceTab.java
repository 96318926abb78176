package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import gfx.Fonts;

/**
 * A tab that ignores all input, updates and lifecycle calls and only draws its heading at (100,
 * 730).
 */
final class IntelligenceTab implements TabPanel {
	
	@Override public void close() {}
	
	@Override public void reset() {}

	@Override public void onTouchDown(float x, float y, int pInput, int button) {}
	@Override public void onTouchDragged(float x, float y, int pInput) {}
	@Override public void onTouchUp(float x, float y, int pInput, int button) {}
	
	@Override
	public void onUpdate(float dt) {}
	
	IntelligenceTab() {}
	
	@Override public void drawContent(SpriteBatch batch) {
		Fonts.getDefaultFont().draw(batch, "Intelligence", 100, 730);
	}
}
