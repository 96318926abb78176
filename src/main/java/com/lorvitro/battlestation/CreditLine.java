/*
 * A scroll-list row that shows one text line centered horizontally in its bounds, with no
 * background and no input handling. The half-width is measured once at construction. layout
 * recomputes the row center from animatedBounds, and drawContent starts the text at that center
 * minus the half-width.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ListItem;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

public class CreditLine extends ListItem {

	protected final String	text;
	protected final Color	color;
	protected final float	textHalfWidth;

	protected float			centerX;

	protected float			centerY;

	final MenuScreen		screen;

	public CreditLine(final MenuScreen screen, final String text, final Color color) {
		super(1, 1);
		this.screen = screen;
		this.text = text;
		this.color = color;
		// Wrapping at 360 matches the wrap width in drawContent, so the measured width is the
		// drawn width. Example: text 200 wide gives 100, so it starts 100 units left of center.
		// The font's color at construction time is used only for measuring.
		this.textHalfWidth = new GlyphLayout(Fonts.defaultFont, text, Fonts.defaultFont.getColor(), 360, Align.left, true).width / 2f;
	}

	@Override
	protected void drawBackground(final SpriteBatch batch) {

	}

	@Override
	protected void drawContent(final SpriteBatch batch) {

		this.renderer.drawWrappedText(this.text, this.centerX - this.textHalfWidth, this.centerY, 360,
				Fonts.defaultFont, this.color);

	}

	@Override
	protected void layout() {
		// This runs on layout, so the text follows the row as the list scrolls or animates.
		this.centerX = this.animatedBounds.corner.x + this.animatedBounds.width / 2f;
		this.centerY = this.animatedBounds.corner.y + this.animatedBounds.height / 2f;

	}

	@Override
	public void onKeyDown(final int keycode) {

	}

	@Override
	public void onKeyDown(final int keyCode, final int button) {

	}

	@Override
	public void touchDown(final float x, final float y, final int pointer, final int button) {

	}

	@Override
	public void touchDragged(final float x, final float y, final int pointer) {

	}

	@Override
	public void touchUp(final float x, final float y, final int pointer, final int button) {

	}
}
