package battle.units;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.PooledIterator;
import app.display.ScreenView;
import app.geom.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.GameSound;
import geometry.VectorMath;

/**
 * A pooled collectible. spawn reinitialises it, and collected also marks the slot as free for
 * PickupManager to return.
 */
public final class Pickup {

	private SpriteAnimation		region;

	private float				x, y;
	private Type				type;
	private boolean				collected;
	private float				bobTimer;
	private float				bobOffset;
	private float				age;
	private float				spin;
	private int					amount;
	private final Circle		hitbox	= new Circle(0f, 0f, 30f);

	/**
	 * draws this pickup
	 *
	 * @param g
	 */
	public void draw(final ScreenView g) {
		// flash warning before pickup is gone
		final float remaining = 7f - age;
		// spin counts draw calls, not seconds, so the blink rate follows the frame rate.
		spin++;
		boolean shouldDraw = true;
		// With 3 to 1 seconds left, every fifth frame is skipped. In the last second only every
		// third frame is drawn.
		if (remaining < 3f && remaining > 1f) {
			shouldDraw = spin % 5 != 0;
		}
		if (remaining < 1f) {
			shouldDraw = spin % 3 == 0; // display every third frame
		}
		if (shouldDraw) {
			g.drawFrame(region, x, y);
		}
	}

	/**
	 * the field calls this when the pickup is obtained
	 */
	public void obtain() {
		if (collected) return; // don't allow pickup twice
		collected = true;
		GameSound.pickup.play();
		// Cases follow the ordinal order of Type, so reordering that enum changes what is granted.
		// Ordinal 2 only shows the gain and adds nothing to the station.
		switch (type.ordinal()) {
			case 0:
				BaseStationScreen.stationRenderer.spawnRed(x, y, amount);
				BaseStationScreen.currentStation.applyMedikit(amount);
				break;
			case 1:
				BaseStationScreen.stationRenderer.spawnCyan(x, y, amount);
				BaseStationScreen.currentStation.applyOverCharge(amount);
				break;
			case 2:
				BaseStationScreen.stationRenderer.showCost(x, y, amount);
		}
	}

	/**
	 * rolls the amount, randomly, for this pickup
	 */
	public void rollAmount(final float multiplier) {
		// Ranges before the multiplier: ordinal 2 gives 50..149, ordinal 1 gives 3..14, ordinal 0
		// gives 10..49. Truncation comes last: a 0.5 roll on ordinal 0 with multiplier 2 gives 60.
		switch (type.ordinal()) {
			case 2:
				amount = (int) ((GameApplication.random.nextFloat() * 100f + 50f) * multiplier);
				break;
			case 1:
				amount = (int) ((GameApplication.random.nextFloat() * 12f + 3f) * multiplier);
				break;
			case 0:
				amount = (int) ((GameApplication.random.nextFloat() * 40f + 10f) * multiplier);
				break;
		}
	}

	/**
	 * spawns a pickup of the specified type at location
	 *
	 * @param x
	 * @param y
	 */
	public void spawn(final Type t, final float x, final float y) {
		this.x = x;
		this.y = y;
		// VectorMath.scratch is shared, so it is filled and handed on at once.
		final Vector2 pos = VectorMath.scratch;
		pos.x = x;
		pos.y = y;
		hitbox.moveTo(pos);
		type = t;
		region = t.getAnim();
		// amount keeps its old value until rollAmount is called.
		collected = false;
		age = 0f;
	}

	/**
	 * updates this pickup for a time step
	 *
	 * @param deltaSpeed
	 */
	public void update(final float deltaSpeed) {
		bobTimer += deltaSpeed;
		age += deltaSpeed;
		// At most one bob step per update, however large deltaSpeed is.
		if (bobTimer > 0.06f) {
			bobTimer = 0f;
			y += MathUtils.sinDeg(bobOffset);
			bobOffset += 30f;
		}
		if (age > 7f) collected = true; // remove after 7 seconds, nothing
		// lives forever
	}

	/**
	 * @return true if this pickup is free for a new spawn
	 */
	public boolean getFreeCount() {
		return collected;
	}

	/**
	 * @return true is this pickup is in collecting-range to the point x,y
	 */
	public boolean isTouching(final float x, final float y) {
		return hitbox.contains(x, y);
	}

	/**
	 * The pickup kinds, each with its sprite from the game's animation cache. initialize binds
	 * every kind to the PickupManager's pool; spawn then draws a pickup from it.
	 */
	public enum Type {
		Medikit("medikit"),
		OverCharge("overcharge"),
		Cash("cash");

		private final String animName;
		private SpriteAnimation sprite;
		private PooledIterator<Pickup> unitPool;

		private Type(String animName) {
			this.animName = animName;
		}

		/**
		 * Spawns a pickup of this kind at x, y with an amount rolled from value. The pool stays
		 * null until initialize runs, so spawning before a PickupManager is built throws.
		 */
		public void spawn(float x, float y, float value) {
			Pickup p = unitPool.obtain();
			p.spawn(this, x, y);
			p.rollAmount(value);
		}

		/**
		 * Binds this kind to a pool of pickups and loads its sprite.
		 */
		public void initialize(PooledIterator<Pickup> pool) {
			sprite = GameApplication.engine.getAnimation(animName);
			this.unitPool = pool;
		}

		public SpriteAnimation getAnim() {
			return sprite;
		}
	}
}
