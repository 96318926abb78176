/*
 * Base for scroll effects: a bounds rectangle whose size eases toward a target and whose position
 * follows setPosition. While running, update advances an eased 0–1 progress and resizes the
 * bounds. It then calls the subclass's onUpdate if something moved or resized, or if the effect is
 * not persistent. draw hands off to drawFrame, or to drawMirrored for mirrored effects, which also
 * scale targets by the flip factors.
 */
package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;

import app.core2.GameApplication;
import app.geom.Rectangle;
import app.input.Pointer;

public abstract class BaseEffect implements Effect {
	public static final TextBatch textBatch = new TextBatch();
	protected boolean mirrored;
	private ScrollList listener;

	private float startX;
	private float startY;
	protected float scaleYFlip = 1;
	protected float scaleXFlip = 1;
	protected final Rectangle bounds;
	private float targetX;
	private float targetY;
	private float lastX;
	private float lastY;
	private boolean active;
	private boolean persistent;
	private float elapsed;
	private float duration;
	protected boolean needsRedraw;
	protected boolean changed;
	protected boolean running;
	private Interpolation.PowOut interpolator = Interpolation.pow2Out;

	public BaseEffect() {
		this(true);
	}

	@Override
	public final boolean getRunning() {
		return running;
	}

	@Override
	public void update(final float delta) {
		// changed is forced true only while onUpdate runs, so subclasses see isChanged as true
		// there; the earlier value is restored afterwards.
		boolean changed = this.changed;
		if (running) {
			// duration works as a rate: at 1, a delta of 0.25 per update reaches 1 after four
			// updates.
			elapsed += delta * duration;
			float tx = targetX;
			float ty = targetY;
			if (mirrored) {
				tx *= this.scaleXFlip;
				ty *= this.scaleYFlip;
			}
			if (elapsed > 1F) {
				running = false;
				elapsed = 1F;
			}
			// pow2Out from startX to the target: at elapsed 0.5 with a start of 0 and a target of
			// 100 the width is 75.
			bounds.width = interpolator.apply(startX, tx, elapsed);
			bounds.height = interpolator.apply(startY, ty, elapsed);
			needsRedraw = true;
		}
		// Persistent effects skip onUpdate when nothing moved or resized; non-persistent ones run
		// it on every update.
		if (needsRedraw || !persistent) {
			this.changed = true;
			onUpdate();
			this.needsRedraw = false;
			this.changed = changed;
		}
	}

	@Override
	public final boolean getActive() {
		return this.active;
	}

	@Override
	public final void setActive(boolean active) {
		boolean old = this.active;
		this.active = active;
		// onActiveChanged fires only on a real transition, not when the same value is set again.
		if (old != active) {
			onActiveChanged(active);
		}
	}

	@Override
	public final boolean isChanged() {
		return changed;
	}

	@Override
	public final boolean isPersistent() {
		return persistent;
	}

	public BaseEffect(boolean persistent) {
		// draws three values from the shared generator; the color itself is not kept
		final RandomXS128 random = GameApplication.random;
		new Color(random.nextFloat(), random.nextFloat(), random.nextFloat(), 0.7F);
		this.bounds = new Rectangle(0, 0, 0, 0);
		this.persistent = persistent;
		duration = 1F;
	}

	@Override
	public void setTarget(float w, float h) {
		this.targetX = w;
		this.targetY = h;
		// While an ease runs, update picks up the new target; otherwise bounds jump to it at once,
		// e.g. mirrored with scaleXFlip -1, setTarget(10, 5) gives width -10, height 5.
		if (!running) {
			if (mirrored) {
				this.bounds.width = w * scaleXFlip;
				this.bounds.height = h * scaleYFlip;
			} else {
				this.bounds.width = w;
				this.bounds.height = h;
			}
		}
		this.changed = false;
	}

	@Override
	public void setPosition(float newX, float newY) {
		Vector2 boundsPosition = this.bounds.position;
		boundsPosition.x = newX;
		boundsPosition.y = newY;
		// Only an actual move flags a redraw; lastX and lastY start at 0, so a first
		// setPosition(0, 0) does not.
		if (lastX != newX || lastY != newY) {
			needsRedraw = true;
		}
		lastX = newX;
		lastY = newY;
	}

	@Override
	public void draw(SpriteBatch batch) {
		// Mirrored effects call drawMirrored instead of drawFrame.
		if (!this.mirrored) {
			drawFrame(batch);
		} else {
			drawMirrored();
		}
	}

	protected abstract void drawFrame(SpriteBatch batch);

	protected void drawMirrored() {
	}

	@Override
	public void setCallback(ScrollList callback) {
		this.listener = callback;
	}

	protected abstract void onUpdate();

	@Override
	public final void onRecycle() {
	}

	protected void onActiveChanged(boolean newActive) {
	}

	@Override
	public final Rectangle getBounds() {
		return this.bounds;
	}

	@Override
	public final float getTargetX() {
		return this.targetX;
	}

	@Override
	public final float getTargetY() {
		return this.targetY;
	}

	@Override
	public final boolean isMirrored() {
		return this.mirrored;
	}

	@Override
	public void onSwipe(float x, float y, Pointer pointer) {
	}
}
