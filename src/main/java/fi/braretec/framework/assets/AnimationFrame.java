package fi.braretec.framework.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * One frame of an Animation: the sprites drawn together, each at its offset from the frame
 * origin. A frame holds a reference on each of its textures while it is loaded.
 */
public final class AnimationFrame {
	/**
	 * Bumped by rescale(); a frame whose sizes were worked out under an older value works them out
	 * again before it draws.
	 */
	private static int scaleGeneration;
	private static final Color batchTint = new Color();
	private static final Color spriteTint = new Color();

	public final AtlasRegion[] regions;
	private boolean mirrored;
	private boolean active;
	private boolean loaded;
	private int sizeGeneration = -1;
	private final float[] widths;
	private final float[] heights;

	public AnimationFrame(AtlasRegion[] regions) {
		this.regions = regions;
		this.widths = new float[regions.length];
		this.heights = new float[regions.length];
	}

	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	/**
	 * Whether the frame has been drawn since the last reset.
	 */
	public boolean isActive() {
		return active;
	}

	public void reset() {
		active = false;
	}

	/**
	 * Adds each texture of the frame to the list once.
	 */
	public void collectTextures(Array<GameTexture> result) {
		for (AtlasRegion r : regions) {
			if (r != null && r.texture != null && !result.contains(r.texture, true)) {
				result.add(r.texture);
			}
		}
	}

	/**
	 * Takes a reference on each texture and loads it; a second call does nothing until unload.
	 */
	public void load() {
		if (loaded) {
			return;
		}
		loaded = true;
		for (AtlasRegion r : regions) {
			if (r != null && r.texture != null) {
				r.texture.retain();
				r.texture.tryLoad();
			}
		}
	}

	/**
	 * Gives back the references load took; textures no one else holds are then disposed by the
	 * Library.
	 */
	public void unload() {
		if (!loaded) {
			return;
		}
		loaded = false;
		active = false;
		for (AtlasRegion r : regions) {
			if (r != null && r.texture != null) {
				r.texture.release();
			}
		}
	}

	/**
	 * Makes again the textures that lost their image, for instance with the graphics context.
	 */
	public void refresh() {
		for (AtlasRegion r : regions) {
			if (r != null && r.texture != null && r.texture.textureRegion == null) {
				r.texture.tryLoad();
				r.texture.createTexture();
			}
		}
		sizeGeneration = -1;
	}

	/**
	 * After the screen size changes, every frame works out its sprite sizes again.
	 */
	public static void rescale() {
		scaleGeneration++;
	}

	/** The height of the frame's first sprite, as its callers read it; 0 for an empty frame. */
	public static float getX(AnimationFrame frame) {
		return frame.regions.length > 0 && frame.regions[0].texture != null ? frame.regions[0].texture.scaleY * Math.abs(frame.regions[0].scaleY) : 0f;
	}

	/** The width of the frame's first sprite, as its callers read it; 0 for an empty frame. */
	public static float getY(AnimationFrame frame) {
		return frame.regions.length > 0 && frame.regions[0].texture != null ? frame.regions[0].texture.scaleX * Math.abs(frame.regions[0].scaleX) : 0f;
	}

	public static void draw(AnimationFrame frame, float x, float y, float scaleX, float scaleY, float angle, SpriteBatch batch) {
		frame.drawAll(x, y, frame.mirrored ? -scaleX : scaleX, scaleY, angle, batch);
	}

	/**
	 * As draw, upside down.
	 */
	public static void drawFlipped(AnimationFrame frame, float x, float y, float scaleX, float scaleY, float angle, SpriteBatch batch) {
		frame.drawAll(x, y, frame.mirrored ? -scaleX : scaleX, -scaleY, angle, batch);
	}

	private void updateSizes() {
		for (int i = 0; i < regions.length; i++) {
			GameTexture t = regions[i] != null ? regions[i].texture : null;
			widths[i] = t != null ? t.scaleX : 0f;
			heights[i] = t != null ? t.scaleY : 0f;
		}
		sizeGeneration = scaleGeneration;
	}

	/**
	 * Each sprite is centred on the frame origin plus its offset times the frame scale, turned by
	 * angle degrees around the origin. A mirrored frame turns its sprites the other way. Each
	 * sprite's tint is applied on top of the batch colour, which is restored afterwards.
	 */
	private void drawAll(float x, float y, float scaleX, float scaleY, float angle, SpriteBatch batch) {
		active = true;
		if (sizeGeneration != scaleGeneration) {
			updateSizes();
		}
		final float saved = batch.getPackedColor();
		Color.abgr8888ToColor(batchTint, saved);
		final float cos = MathUtils.cosDeg(angle);
		final float sin = MathUtils.sinDeg(angle);
		for (int i = 0; i < regions.length; i++) {
			final AtlasRegion r = regions[i];
			if (r == null || r.texture == null) {
				continue;
			}
			if (r.texture.textureRegion == null) {
				r.texture.tryLoad();
				r.texture.createTexture();
			}
			final TextureRegion image = r.texture.textureRegion;
			if (image == null) {
				continue;
			}
			float ox = r.x * scaleX;
			float oy = r.y * scaleY;
			if (angle != 0) {
				final float rx = ox * cos - oy * sin;
				oy = oy * cos + ox * sin;
				ox = rx;
			}
			final float rotation = scaleX < 0 ? angle - r.rotation : angle + r.rotation;
			final float w = widths[i];
			final float h = heights[i];
			Color.abgr8888ToColor(spriteTint, r.color);
			batch.setColor(spriteTint.mul(batchTint));
			batch.draw(image, x + ox - w / 2, y + oy - h / 2, w / 2, h / 2, w, h, r.scaleX * scaleX, r.scaleY * scaleY, rotation);
		}
		batch.setPackedColor(saved);
	}
}
