package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.graphics.ShapeRenderer;

/**
 * Manages an animation to be used as a button, picture or similar. To use without animation, have an animation with 1 frame in
 * texture atlas.
 */

public class Widget implements Comparable {
	/**
	 * Read only when a widget is constructed, so changing it affects only widgets created
	 * afterwards.
	 */
	public static boolean mirrorByDefault = true;
	protected Decorator decorator;
	protected Array<ColoredRect> parts;
	protected float animTime;
	private boolean looping;
	private ClickListener listener;
	protected Shape bounds;
	private boolean enabled, finished, reversing;
	private int lastFrame;
	protected Animation animation;
	protected boolean playing;
	protected int state, zOrder;
	protected float rotation, scaleX, scaleY;
	protected boolean pressed, tinted, loaded, visible;
	private boolean pressEffect;
	protected final Vector2 position;// centre of the widget in virtual coordinates
	protected final Vector2 hitPoint;// last point where the widget has been hit
	public String name;
	protected Color tint;
	private String textureName, label;
	protected float pressTimer;
	private float pressDuration;
	private float zoom;
	public Effect animationCallback;

	private boolean mirrorOnLoad = mirrorByDefault;

	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException for a non-Widget argument. Lower zOrder sorts first.
		return compareZ((Widget) other);
	}

	/**
	 * Creates a widget whose animation is loaded lazily by name.
	 * 
	 * @param x
	 * @param y
	 * @param name
	 */
	public Widget(float x, float y, String name) {
		position = new Vector2(x, y);
		hitPoint = new Vector2();
		pressed = false;
		state = 0;
		// A null name becomes the string "null", so textureName and label are never null.
		if (name == null) {
			this.name = "null";
		} else {
			this.name = name;
		}
		loaded = false;
		textureName = this.name;// for lazy loading
		pressTimer = 0;
		pressDuration = 0.7f;
		pressEffect = true;
		scaleX = 1.0f;
		scaleY = 1.0f;
		rotation = 0;
		label = this.name;
		visible = true;
		zoom = 1f;
	}

	public Widget(int x, int y, Animation animation) {
		position = new Vector2(x, y);
		hitPoint = new Vector2();
		pressed = false;
		state = 0;
		setAnimation(animation);
		loaded = true; // no lazy loading if already have animation
		pressTimer = 0;
		pressDuration = 0.7f;
		pressEffect = true;
		scaleX = 1.0f;
		scaleY = 1.0f;
		rotation = 0;
		zoom = 1f;
		// name was set by setAnimation, so the label is the animation's name.
		label = name;
		visible = true;
		// loaded is already true here, so updateBounds measures the given animation instead of
		// loading one by textureName.
		updateBounds();
	}

	public void addPart(ColoredRect r) {
		if (parts == null) {
			parts = new Array<ColoredRect>();
		}
		parts.add(r);
	}

	public void setDecorator(Decorator d) {
		decorator = d;
	}

	public ClickListener getListener() {
		return listener;
	}

	/**
	 * starts the press timer, informs the listener of a click if have one and the enabled flag is not set, then starts playing
	 * the animation backwards
	 */
	public void click() {
		pressTimer = pressDuration;
		if (listener != null && !enabled) {
			BaseGame game = BaseGame.getInstance();
			if (game != null) {
				if (label != null) {
					game.getStatistics().logEvent("buttons", label);
				}
			}
			listener.onClick();
		}
		// Runs whether or not the listener was called.
		rewind();
	}

	/*
	 * reset the loaded state, making this disposable but no longer animating (to reset the animation press replay)
	 */
	public void reset() {
		if (loaded) {
			loaded = false;
			if (animation != null) {
				animation.release();
			}
		}
	}

	public void draw(SpriteBatch batch) {
		drawAt(0, 0, batch);
	}

	public void setAnimation(Animation a) {
		animation = a;
		this.name = a.name;
		textureName = name;
		this.animation.setMirrored(mirrorOnLoad);
	}

	public Animation getAnimation() {
		return animation;
	}

	/**
	 * Returns the tint color, or null if no tint has been set.
	 */
	public Color getTint() {
		return tint;
	}

	public void setTint(float r, float g, float b, float a) {
		if (tint == null) {
			this.tint = new Color(1, 1, 1, 1);
		}
		// The Color is created once, as opaque white, and then reused. Holders of getTint(), such
		// as ColorFade, see every later change.
		tint.r = r;
		tint.g = g;
		tint.b = b;
		tint.a = a;
		tinted = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public float getAnimationLength() {
		return (animation != null) ? animation.getFrameY(0) : 0;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.y;
	}

	public void loadAnimation() {
		if (!loaded) {
			// Runs once, until reset clears loaded.
			animation = Library.loadAnimation(textureName, true);
			animation.setMirrored(mirrorOnLoad);
			loaded = true;
			updateBounds();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * scale size relative to size at AssetsManager load (so setting any other scaling first will cause unwanted effects)
	 * 
	 * @param zoom
	 */
	public void setZoom(float zoom) {
		if (!loaded) {
			loadAnimation();
		}
		this.zoom = zoom;
		// Cleared because updateBounds rebuilds only when bounds is null.
		bounds = null;
		updateBounds();
	}

	protected void updateBounds() {
		// Bounds are rebuilt only when null, so callers changing size, scale or zoom must clear
		// them first. abs keeps mirrored scales positive: a frame value of 40 with scaleX -2 and
		// zoom 1 gives w = 80, and the box is centred on position.
		if (bounds == null) {
			if (!loaded) {
				loadAnimation();
			}
			float w = animation.getFrameY(0) * Math.abs(scaleX * zoom);
			float h = animation.getFrameX(0) * Math.abs(scaleY * zoom);
			createBounds(position.x - w / 2, position.y - h / 2, w, h);
		}
	}

	public void setPosition(float x, float y) {
		updateBounds();
		// bounds must be a Rectangle2, or this cast throws.
		Rectangle2 rect = (Rectangle2) bounds;
		// Keeps the offset between the centre and the corner. With position (100,100) and corner
		// (80,90) virtual, the diff is (-20,-10). Moving to (200,50) puts the corner at (180,40)
		// before scaling.
		float xdiff = Settings2.toVirtualX(rect.corner.x) - position.x;
		float ydiff = Settings2.toVirtualY(rect.corner.y) - position.y;
		position.x = x;
		position.y = y;
		rect.corner.x = Settings2.scaleWidthX(xdiff + x);
		rect.corner.y = Settings2.scaleHeightY(y + ydiff);
	}

	protected void createBounds(float x, float y, float w, float h) {
		bounds = new Rectangle2(Settings2.scaleWidthX(x), Settings2.scaleHeightY(y), Settings2.scaleWidthX(w),
				Settings2.scaleHeightY(h));
	}

	public void setAnimationCallback(Effect animationMiddleCallback) {
		this.animationCallback = animationMiddleCallback;
	}

	public Effect getAnimationCallback() {
		return animationCallback;
	}

	public void setListener(ClickListener listener) {
		this.listener = listener;
	}

	public void setPressDuration(float pressDuration) {
		this.pressDuration = pressDuration;
	}

	/**
	 * true starts playing the animation false stops playing the animation
	 * 
	 * @param playing
	 */
	public void setPlaying(boolean playing) {
		this.playing = playing;
		finished = false;
	}

	public void play() {
		playing = true;
		finished = true;
		reversing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setScale(float x, float y) {
		this.scaleX = x;
		this.scaleY = y;
		// Before loading, the new scale is used when bounds are first created.
		if (loaded) {
			bounds = null;
			updateBounds();
		}
	}

	public void setPressed(boolean state) {
		pressed = state;
	}

	@Deprecated
	public void setSpeedIgnored(float s) {
	}

	public void setLabel(String text) {
		label = text;
	}

	public boolean containsPoint(float x, float y) {
		if (bounds.containsPoint(x, y)) {
			hitPoint.x = x;
			hitPoint.y = y;
			return true;
		}
		return false;
	}

	public void update(float delta) {
		// detect if resized so that bounds can be re-calculated
		// by creating bounds again
		if (BaseGame.resizeCount != lastFrame) {
			// A change in resizeCount rebuilds bounds, which are in scaled screen units. lastFrame
			// starts at 0, so any nonzero count triggers a rebuild on the first update.
			lastFrame = BaseGame.resizeCount;
			bounds = null;
			updateBounds();
		}

		if (decorator != null) {
			decorator.update(delta);
		}

		if (playing) {
			// play() sets finished, and this branch runs forward to the end. rewind and setPlaying
			// use the other branch.
			if (finished || looping) {
				float length = 0;
				if (animation != null) {
					length = animation.getDuration();
				}
				animTime += delta;
				if (animTime > length) {
					// Held just below the duration, so animTime stays inside [0, length).
					animTime = length - 0.00001f;
					if (!looping) {
						playing = false;
					}
				}
			} else {
				if (reversing) {
					animTime -= delta;
					if (animTime < 0) {
						// Held just above 0 for the same range.
						animTime = 0.00001f;
						playing = false;
					}
				} else {
					animTime += delta;
				}
			}
		}
		if (pressEffect) {
			// Each update subtracts at most 0.02, so a press of 0.7 lasts at least 35 updates,
			// however long the frames are.
			if (delta > 0.02f) {
				pressTimer -= 0.02f;
			} else {
				pressTimer -= delta;
			}
			if (pressTimer > 0) {
				pressed = false;
			}
		} else {
			pressed = false;
		}
	}

	public int compareZ(Widget other) {
		// Equal zOrder returns 0.
		return (other.zOrder > zOrder) ? -1 : (other.zOrder < zOrder) ? 1 : 0;
	}

	public void setZOrder(int order) {
		zOrder = order;
	}

	public void setEnabled(boolean state) {
		enabled = state;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void drawAt(float x, float y, SpriteBatch batch) {
		if (!visible) {
			return;
		}

		// The first draw loads the animation if none is set.
		if (animation == null) {
			loadAnimation();
		}
		float ty = position.y + y;
		float tx = position.x + x;

		if (tinted) {
			// The saved value is put back after the tinted draw, so the tint does not carry over
			// to later draws.
			float old = batch.getPackedColor();
			batch.setColor(tint);
			animation.draw(animTime, tx, ty, scaleX, scaleY, rotation, batch);
			batch.setPackedColor(old);
		} else {
			animation.draw(animTime, tx, ty, scaleX, scaleY, rotation, batch);
		}
		// decorator can be drawn above animation
		if (decorator != null) {
			decorator.draw(batch, tx, ty);
		}
		// parts are usually in front of everything so they are drawn
		// in foreground
		if (parts != null) {
			// The sprite batch is ended before the shape renderer runs and resumed after it, so
			// the caller's batch is active again on return.
			batch.end(); //ends batch
			ShapeRenderer r = Renderer.instance.shapeRenderer;
			r.resetTransform();
			for (ColoredRect part : parts) {
				part.draw(r, tx, ty);
			}
			r.end();
			batch.begin();
		}
	}

	/**
	 * starts playing the animation backwards
	 */
	public void rewind() {
		reversing = true;
		playing = true;
		finished = false;
	}

	public void replay() {
		play();
	}
}
