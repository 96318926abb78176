/*
 * Draws a framed panel: a filled rectangle through the shared shape renderer, then four copies of
 * one corner image tinted with a settable color. draw must be called while the given batch is
 * running. It ends the batch for the shape fill and begins it again before the corners, and it
 * returns with the batch running and its tint reset to white.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Renderer;

public class BoxPanel {

	private final Rectangle2	bounds;
	private final Animation		cornerImage	= Library.loadAnimation("uiBoxCorner", false);
	private final Color			fillColor;
	private Color				color;

	public BoxPanel(final Rectangle2 bounds, final Color fillColor) {
		this.bounds = bounds;
		this.fillColor = fillColor;

		// The accent color is copied, so the default tint owns its own Color instance rather than
		// sharing the static one.
		this.color = new Color(StationHud.accentColor);
	}

	public void update(final float dt) {

	}

	public void draw(final SpriteBatch batch) {
		// The batch is ended so that the shape fill is drawn outside it, then restarted for the
		// sprite corners.
		batch.end();
		// GL_BLEND
		Gdx.gl20.glEnable(GL20.GL_BLEND);

		final float x = this.bounds.corner.x;
		final float y = this.bounds.corner.y;
		final float w = this.bounds.width;
		final float h = this.bounds.height;
		Renderer.instance.shapeRenderer.drawRect(x, y, w, h, this.fillColor);

		batch.begin();

		batch.setColor(this.color);
		// The corners are inset 10 units from each edge, and the calls differ only in position and
		// the signs of two arguments. For bounds (15, 140, 450, 600), the corners sit at x 25 or
		// 455 and y 150 or 730.
		this.cornerImage.draw(0, x + 10, y + 10, 1, -1, 0, batch);
		this.cornerImage.draw(0, x + w - 10, y + 10, -1, -1, 0, batch);

		this.cornerImage.draw(0, x + w - 10, y + h - 10, -1, 1, 0, batch);
		this.cornerImage.draw(0, x + 10, y + h - 10, 1, 1, 0, batch);
		// The tint is reset so that later batch draws by the caller are not colored by the
		// corners.
		batch.setColor(1, 1, 1, 1);

	}

	/**
	 * The reference is stored as given, so later changes to the passed Color show up in the next
	 * draw.
	 */
	public void setColor(final Color color) {
		this.color = color;
	}

}
