package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.assets.Animation;

/**
 * The scene a game world is drawn in: animations drawn with the renderer's shared sprite batch
 * through the scene's camera. A Renderer must exist before the scene is made.
 */
public class BatchScene extends Scene {

	/**
	 * Starts drawing through the scene's camera.
	 */
	@Override
	public void begin() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	}

	/**
	 * Draws what was queued and ends drawing.
	 */
	@Override
	public void flush() {
		batch.end();
	}

	@Override
	public void drawRegion(Animation animation, float stateTime, float x, float y) {
		animation.draw(stateTime, x, y, batch);
	}

	@Override
	public void drawRegionScaled(Animation animation, float stateTime, float x, float y, float scale) {
		animation.draw(stateTime, x, y, scale, 0, batch);
	}

	@Override
	public void drawRegionRotated(Animation animation, float stateTime, float x, float y, float scale, float angle) {
		animation.draw(stateTime, x, y, scale, angle, batch);
	}

	@Override
	public void drawRegionFull(Animation animation, float stateTime, float x, float y, float scalex, float scaley, float angle) {
		animation.draw(stateTime, x, y, scalex, scaley, angle, batch);
	}

	/**
	 * Draws the animation tinted; the batch colour is put back afterwards.
	 */
	@Override
	public void drawRegionTinted(Animation animation, float stateTime, Color tint, float x, float y, float scalex, float scaley, float angle) {
		final float saved = batch.getPackedColor();
		batch.setColor(tint);
		animation.draw(stateTime, x, y, scalex, scaley, angle, batch);
		batch.setPackedColor(saved);
	}
}
