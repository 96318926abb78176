/*
 * Draws one SpriteAnimation at a position, fetching it from the engine by asset key on first need
 * when not given one, and keeps hit-test bounds centred on the position and sized by scale and
 * zoom. update rebuilds those bounds whenever the application's resize count changes. It also
 * moves animTime forward or back for fading in and out, and counts a timer down. An optional
 * overlay and a list of decorations are drawn on top, and actors sort by zOrder.
 */
package app.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.display.GlRenderer;
import app.geom.Rectangle;
import fi.braretec.framework.graphics.ShapeRenderer;

public class SpriteActor implements Comparable {
	// when set, setFading(false) keeps the actor animating back down
	public static boolean globalFading = false;
	public static boolean defaultVisible = true;

	/**
	 * Resize count the bounds were last built for; update compares it to rebuild after a resize.
	 */
	private int frameStamp;
	private boolean fadingIn;
	private boolean clickable;
	protected Toggle group;
	protected Array<Decoration> effects;
	protected boolean animating;
	protected Color tint;
	protected int zOrder;
	private boolean visible = defaultVisible;

	protected Rectangle bounds;

	protected final Vector2 position;
	protected float animTime;
	protected boolean reversing;
	private boolean countingDown;
	protected float scaleX;
	protected float scaleY;
	protected boolean tinted;
	protected boolean enabled;
	protected SpriteAnimation animation;
	protected float zoom;
	protected final Vector2 touchPoint;
	protected Widget overlay;
	protected String name;
	protected boolean dirty;
	protected float timer;
	private float resetDelay;
	private Updatable listener;
	private boolean paused;
	private String assetKey;
	protected boolean loaded;

	public SpriteActor(float x, float y, String name) {
		position = new Vector2(x, y);
		touchPoint = new Vector2();
		dirty = false;
		// A null name becomes the text "null", which also serves as the asset key that load will
		// request.
		if (name == null) {
			this.name = "null";
		} else {
			this.name = name;
		}
		this.loaded = false;
		this.assetKey = this.name;
		this.timer = 0F;
		this.resetDelay = 0.1F;
		this.scaleX = this.scaleY = 1F;
		this.enabled = true;
		zoom = 1F;
		countingDown = true;
	}

	/**
	 * Name and asset key come from the animation. With an animation, the actor counts as loaded and
	 * its bounds are built at once.
	 */
	public SpriteActor(final SpriteAnimation anim) {
		super();
		position = new Vector2(0, 0);
		touchPoint = new Vector2();
		dirty = false;
		if (anim != null) {
			this.animation = anim;
			this.assetKey = name = anim.name;
			anim.setLooping(this.visible);
		}
		loaded = anim != null;
		timer = 0F;
		resetDelay = 0.1F;
		scaleX = scaleY = 1F;
		zoom = 1F;
		enabled = true;
		if (loaded) {
			updateBounds();
		}
		countingDown = true;
	}

	public final void restart() {
		// Rearms the timer, notifies the listener unless paused, then starts animTime counting
		// back down.
		this.timer = this.resetDelay;
		if (listener != null && !paused) {
			this.listener.update();
		}
		fadeOut();
	}

	public void unload() {
		if (loaded) {
			loaded = false;
		}
	}

	public void draw(final SpriteBatch batch) {
		if (!enabled) {
			return;
		}
		// Fetches the animation the first time an actor without one is drawn.
		if (animation == null) {
			this.load();
		}

		final float x = position.x + 0F;
		final float y = position.y + 0F;
		// A hidden but tinted actor is drawn once in its tint with looping off; the batch colour
		// and looping are then put back.
		if (!visible && tinted) {
			final float savedValue = batch.getPackedColor();
			batch.setColor(this.tint);
			animation.setLooping(false);
			animation.drawFull(animTime, x, y, scaleX, scaleY, 0, batch);
			batch.setPackedColor(savedValue);
			animation.setLooping(visible);
		} else {
			animation.setLooping(visible);
			animation.drawFull(animTime, x, y, scaleX, scaleY, 0, batch);
		}

		if (overlay != null) {
			overlay.draw(batch, x, y);
		}
		if (effects != null) {
			// Decorations draw through the shared ShapeRenderer, so the sprite batch is ended
			// around them and begun again afterwards.
			batch.end();
			final ShapeRenderer effects = GlRenderer.instance.effects;
			effects.resetTransform();
			for (final Decoration decoration : this.effects) {
				decoration.draw(effects, x, y);
			}
			effects.end();
			batch.begin();
		}
	}

	public void load() {
		// Runs once until unload clears loaded; bounds are built only if none exist yet.
		if (!loaded) {
			this.animation = GameApplication.engine.getAnimation(assetKey);
			animation.setLooping(visible);
			loaded = true;
			updateBounds();
		}
	}

	protected void updateBounds() {
		if (bounds == null) {
			if (!loaded) {
				this.load();
			}
			// abs keeps negative scales from giving negative sizes: a 64x32 animation at scaleX
			// -1, zoom 2 and position (200, 100) gives a 128x64 rectangle at (136, 68).
			final float w = Math.abs(scaleX * zoom) * animation.getWidth();
			final float h = Math.abs(scaleY * zoom) * animation.getHeight();
			bounds = new Rectangle(position.x - w / 2, position.y - h / 2, w, h);
			frameStamp = GameApplication.resizeCount;
		}
	}

	public final void setZoom(final float zoom) {
		if (!loaded) {
			this.load();
		}
		this.zoom = zoom;
		// Clearing bounds forces updateBounds to rebuild them for the new zoom.
		bounds = null;
		updateBounds();
	}

	public final void setTint(float r, float g, float b, float a) {
		// The tint Color is made once and reused; tinted stays true from then on.
		if (this.tint == null) {
			this.tint = new Color(1, 1, 1, 1);
		}
		this.tint.r = r;
		this.tint.g = g;
		this.tint.b = b;
		this.tint.a = a;
		this.tinted = true;
	}

	public final void setFading(boolean fadeIn) {
		this.fadingIn = fadeIn;
		// Fade in plays forward; fade out counts back down, but keeps animating only when
		// globalFading is set.
		if (fadeIn) {
			animating = true;
			reversing = true;
			countingDown = false;
		} else if (globalFading) {
			animating = true;
			reversing = false;
			countingDown = true;
		} else {
			animating = false;
			reversing = false;
			countingDown = true;
		}
	}

	public void update(final float delta) {
		final int resizeCount;
		// After a resize the bounds are rebuilt from the current position, scale and zoom.
		if ((resizeCount = GameApplication.resizeCount) != frameStamp) {
			frameStamp = resizeCount;
			bounds = null;
			updateBounds();
		}
		if (overlay != null) {
			overlay.update(delta);
		}
		if (animating) {
			// Forward play clamps just below the duration; a fade-in stays pinned there and keeps
			// animating, while any other forward play stops.
			if (reversing || fadingIn) {
				final float dur = animation != null ? animation.getDuration() : 0F;
				animTime += delta;
				if (animTime > dur) {
					animTime = dur - 0.00001F;
					if (!fadingIn) {
						animating = false;
					}
				}
			} else if (countingDown) {
				// Counting down stops just above 0; with neither flag set, animTime runs forward
				// without limit.
				animTime -= delta;
				if (animTime < 0) {
					animTime = 0.00001F;
					animating = false;
				}
			} else {
				animTime += delta;
			}
		}

		final float lowSpeed = 0.02F;
		// The timer drops by at most 0.02 per update, so a slow 0.1 s frame still takes only 0.02
		// off it.
		if (delta > lowSpeed) {
			timer -= lowSpeed;
		} else {
			this.timer -= delta;
		}

		// Until the timer runs out, any dirty flag is cleared on each update.
		if (timer > 0F) {
			dirty = false;
		}
	}

	@Override
	public final int compareTo(final Object other) {
		// Ascending zOrder; passing anything other than a SpriteActor throws ClassCastException.
		return ((SpriteActor) other).zOrder > zOrder ? -1 : ((SpriteActor) other).zOrder < zOrder ? 1 : 0;

	}

	public final void setVisible(final boolean visible) {
		this.visible = visible;
		if (animation != null) {
			animation.setLooping(visible);
		}
	}

	public final void addEffect(final Decoration decoration) {
		if (effects == null) {
			effects = new Array<Decoration>();
		}
		effects.add(decoration);
	}

	public void setScale(float x, float y) {
		this.scaleX = x;
		this.scaleY = y;
		if (loaded) {
			bounds = null;
			updateBounds();
		}
	}

	@Deprecated
	public final void setAnimTime(final float time) {
		// Times above 0.1 start a fade-in, others a fade-out; animTime is set afterwards, so
		// setFading does not override it.
		if (time > 0.1F) {
			setFading(true);
		} else {
			setFading(false);
		}
		this.animTime = time;
	}

	public final float getAnimLength() {
		// Reports the animation's width, not its duration; 0 without an animation.
		return animation != null ? animation.getWidth() : 0;
	}

	public final boolean hitTest(final float x, final float y) {
		// No bounds yet means no hit; touchPoint is updated only on a hit.
		if (bounds == null) {
			return false;
		} else if (bounds.contains(x, y)) {
			touchPoint.x = x;
			touchPoint.y = y;
			return true;
		}
		return false;
	}

	public void moveTo(final float x, final float y) {
		// Bounds keep their offset from the position: from position (200, 100) with bounds at
		// (136, 68), moveTo(0, 0) puts the bounds at (-64, -32).
		updateBounds();
		final Vector2 boundsPosition = bounds.position;
		final float xOff = boundsPosition.x - position.x;
		final float yOff = boundsPosition.y - position.y;
		this.position.x = x;
		this.position.y = y;
		boundsPosition.x = x + xOff;
		boundsPosition.y = y + yOff;
	}

	public final void fadeIn() {
		// Same flags as setFading(true), but fadingIn is left unchanged.
		animating = true;
		reversing = true;
		countingDown = false;

	}

	public final void fadeOut() {
		animating = true;
		reversing = false;
		countingDown = true;
	}

	public final SpriteAnimation getAnimation() {
		return animation;
	}

	public final String getAssetKey() {
		return assetKey;
	}

	public final Toggle getGroup() {
		return group;
	}

	public final void setOverlay(final Widget overlay) {
		this.overlay = overlay;
	}

	public final void setGroup(final Toggle group) {
		this.group = group;
	}

	public final boolean getPaused() {
		return this.paused;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final Updatable getListener() {
		return listener;
	}

	public final void setListener(final Updatable listener) {
		this.listener = listener;
	}

	public final Color getTint() {
		return tint;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setResetDelay(float resetDelay) {
		this.resetDelay = resetDelay;
	}

	public String getName() {
		return name;
	}

	public final void setClickable(final boolean clickable) {
		this.clickable = clickable;
	}

	public final void setName(String itemname) {
		this.name = itemname;
	}

	public final boolean getDirty() {
		return dirty;
	}

	public final void setDirty(final boolean dirty) {
		this.dirty = dirty;
	}

	public final void setZOrder(final int zOrder) {
		this.zOrder = zOrder;
	}

	public final float getX() {
		return position.x;
	}

	public final float getY() {
		return position.y;
	}

	public final boolean getClickable() {
		return clickable;
	}
}
