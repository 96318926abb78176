package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import app.display.FontCache;
import app.geom.Rectangle;

/**
 * A text label drawn relative to its origin, with a hit rectangle and a
 * current color that is eased against its base color each frame.
 */
public final class FadingLabel {

	private final String text;
	Action style;
	final Rectangle bounds;
	public final float originX;
	public final float originY;
	public final Color baseColor;
	public final Color currentColor;
	/**
	 * These are zero until setPosition runs, so a draw() before that writes at (0, 0).
	 */
	float drawX;
	float drawY;

	public FadingLabel(String text, Action style, float x, float y) {
		this.text = text;
		this.style = style;
		// The 200 x 19 hit box is shifted 63 right and 15 down from the text point. For x = 100, y
		// = 50 it spans x 63..263 and y 25.5..44.5.
		bounds = new Rectangle(
				x - 100 + 63, y - 19 / 2f - 15, 200, 19);
		this.originX = x;
		this.originY = y;
		baseColor = Side.makeColor(119, 160, 8, 255);
		currentColor = new Color(baseColor);
	}

	/**
	 * Set on the blank rows that pad a menu: such a row has no action, and a tap on it is skipped.
	 */
	boolean hidden;

	public final void draw(SpriteBatch batch) {
		if (hidden) {
			return;
		}
		FontCache.getDefaultFont().setColor(currentColor);
		FontCache.getDefaultFont().draw(batch, text, drawX, drawY);
	}

	public final void setPosition(float x, float y) {
		drawX = originX + x;
		drawY = originY + y;
		// Same offsets as in the constructor, now taken from origin plus the passed offset.
		bounds.position.x = drawX - bounds.width / 2 + 63;
		bounds.position.y = drawY - bounds.height / 2 - 15;
	}

	public final void fadeColor(float delta) {
		if (hidden) {
			return;
		}
		// The frame delta is tripled before each channel is eased toward baseColor. Hidden labels
		// return early and keep their color.
		delta *= 3;
		currentColor.r = android.support.v4.app.Easing.step(baseColor.r, currentColor.r, delta, currentColor.r);
		currentColor.g = android.support.v4.app.Easing.step(baseColor.g, currentColor.g, delta, currentColor.g);
		currentColor.b = android.support.v4.app.Easing.step(baseColor.b, currentColor.b, delta, currentColor.b);
		currentColor.a = android.support.v4.app.Easing.step(baseColor.a, currentColor.a, delta, currentColor.a);
	}

}
