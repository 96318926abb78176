/*
 * A filled box drawn at a point plus a stored offset, with an optional black outline box showing
 * the target extent of the axis that scale shrinks.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.graphics.ShapeRenderer;

public class ColoredRect {
	public float width, height;
	public float targetWidth, targetHeight;
	private float offsetX, offsetY;
	private Color color;
	private boolean outline;
	/**
	 * useTargetSize picks the axis that scale changes.
	 */
	private boolean useTargetSize, visible;

	public ColoredRect(Color color, boolean outline) {
		super();
		this.color = color;
		this.outline = outline;
		this.useTargetSize = false;
		visible = true;
	}

	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	public void setUseTargetSize(boolean enabled) {
		useTargetSize = enabled;
	}

	public void draw(ShapeRenderer r, float x, float y) {
		if (!visible) {
			return;
		}
		x += offsetX;
		y += offsetY;
		// The outline is drawn first so the fill covers it; with useTargetSize it is targetWidth
		// by height, otherwise width by targetHeight.
		if (outline) {
			if (useTargetSize) {
				r.drawBox(x, y, targetWidth, height, Color.BLACK);
			} else {
				r.drawBox(x, y, width, targetHeight, Color.BLACK);
			}
		}
		r.drawBox(x, y, width, height, color);
	}

	/**
	 * Scales only one axis from its target. With useTargetSize it sets width, otherwise height: factor
	 * 0.5 on a target of 40 gives 20.
	 */
	public void scale(float factor) {
		if (useTargetSize) {
			width = targetWidth * factor;
		} else {
			height = targetHeight * factor;
		}
	}

}
