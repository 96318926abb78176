/*
 * Draws a translucent filled rectangle with a tinted corner sprite at each of its four corners,
 * each placed 10 units in from both edges. draw expects the caller's SpriteBatch to be open: it
 * ends the batch so the effects renderer can draw the fill with GL blending on, then begins it
 * again for the corner sprites and leaves it open.
 */
package com.lorvitro.battlestation;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.geom.Rectangle;
import app.display.GlRenderer;

public final class BoxFrame {

	private final Rectangle bounds;
	private final Color fillColor;
	private final SpriteAnimation boxCorner;
	private Color color;

	public BoxFrame(Rectangle b, Color c) {
		this.boxCorner = GameApplication.engine.getAnimation("uiBoxCorner");
		bounds = b;
		fillColor = c;
		// The tint starts as a copy of the HUD accent color, so changing one later does not change
		// the other.
		color = new Color(StationHud.accentColor);
	}

	public final void draw(SpriteBatch batch) {
	    batch.end();
		Gdx.gl.getClass();
		GLES20.glEnable(GLES20.GL_BLEND);
		GlRenderer.instance.effects.drawRect(bounds.position.x, bounds.position.y,
					bounds.width, bounds.height, fillColor);
		batch.begin();
		batch.setColor(color);
		
		// one corner piece per corner, mirrored by the scale signs
		boxCorner.drawFull(0.f, bounds.position.x + 10f, bounds.position.y + 10f,
						1.f, -1f, 0.f, batch);
		boxCorner.drawFull(0.f, bounds.position.x + bounds.width - 10f, bounds.position.y + 10f,
						-1f, -1f, 0.f, batch);
		boxCorner.drawFull(0.f, bounds.position.x + bounds.width - 10f, bounds.position.y + bounds.height - 10f,
						-1f, 1f, 0.f, batch);
		boxCorner.drawFull(0.f, bounds.position.x + 10f, bounds.position.y + bounds.height - 10f,
						+1f, 1f, 0.f, batch);
	    // Resets the tint so that later sprites in the same batch are not drawn in the frame
	    // color.
	    batch.setColor(1f, 1f, 1f, 1f);
	}

	public final void setColor(Color c) {
		this.color = c;
	}
}
