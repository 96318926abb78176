/*
 * Holds one frame of a NinePatch emitter, placed by an offset from a pivot point given at draw or
 * emit time. draw centres the frame on pivot plus offset, and rotate swings the offset around the
 * pivot and sets the drawing angle. emit turns the current placement into a BoneParticle whose
 * frame is a new Timeout registered on the emitter's atlas.
 */
package app.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import animdata.BoneParticle;
import app.assets.FrameListener;
import app.core2.GameApplication;
import geometry.VectorMath;

import java.util.Iterator;

final class Particle {
	final NinePatch emitter;
	float offsetX;
	float offsetY;
	float scaleX;
	float scaleY;
	final float width;
	final float height;
	private float angle;
	private final float halfWidth;
	private final float halfHeight;
	private final TextureRegion region;

	public Particle(NinePatch emitter, TextureRegion frame) {
		this.emitter = emitter;
		this.width = frame.getRegionWidth();
		this.height = frame.getRegionHeight();
		this.halfWidth = this.width / 2F;
		this.halfHeight = this.height / 2F;
		this.angle = 0F;
		this.region = frame;
		this.scaleX = this.scaleY = 1F;
	}

	public final void draw(final SpriteBatch batch, final float px, final float py) {
		// Origin at the frame centre makes scale and rotation act around it: a 32x16 frame with
		// offset (4, 0) at pivot (100, 50) is drawn from (88, 42).
		batch.draw(region, offsetX + px - halfWidth, offsetY + py - halfHeight,
			halfWidth, halfHeight, width, height, scaleX, scaleY, angle);
	}

	public final void rotate(final float euler) {
		if (euler == 0F) {
			return;
		}
		// The offset is rotated again on every call, while angle just takes the latest euler; zero
		// leaves both as they are.
		VectorMath.scratch.x = offsetX;
		VectorMath.scratch.y = offsetY;
		VectorMath.rotateVector(euler, VectorMath.scratch);
		offsetX = VectorMath.scratch.x;
		offsetY = VectorMath.scratch.y;
		angle = euler;
	}

	public final BoneParticle emit(final float timeLimit, final float px, final float py) {
		// dispose listeners left over from earlier frames
		final Array<FrameListener> listeners = emitter.atlas.getListeners();
		if (listeners != null) {
			final Iterator<FrameListener> iterator = listeners.iterator();
			while (iterator.hasNext()) {
				final FrameListener timeout = iterator.next();
				// Timeouts created during the current render count are kept, so several emits in
				// one frame do not remove each other's frames.
				if (timeout instanceof Timeout && ((Timeout) timeout).birthFrame != GameApplication.renderCount) {
					timeout.onDispose();
					timeout.onCreate();
					iterator.remove();
				}
			}
		}

		final float x = px + offsetX;
		final float y = py + offsetY;
		final int u = region.getRegionX();
		final int v = region.getRegionY();
		final int w = region.getRegionWidth();
		final int h = region.getRegionHeight();
		// The Timeout covers the same texture area as this frame and is stamped with the render
		// count so later emits can tell it is stale.
		final Timeout  destroyer = new Timeout(emitter.atlas.getTexture(), u, v, w, h);
		destroyer.birthFrame = GameApplication.renderCount;
		emitter.atlas.addListener(destroyer);
		destroyer.parent = emitter.atlas;
		return new BoneParticle(x, y, angle, scaleX, scaleY, destroyer, timeLimit);
	}
}
