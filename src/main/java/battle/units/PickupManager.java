package battle.units;

import app.core2.GameApplication;
import app.core2.PooledIterator;
import app.display.ScreenView;
import battle.units.Pickup.Type;

public final class PickupManager {

	/**
	 * the pool of pickups
	 */
	private PooledIterator<Pickup> pool;

	/**
	 * creates the pickup pool to track all pickups
	 */
	public PickupManager() {
		// The pool starts with 10 slots, and every Type receives this same pool.
		pool = new PooledIterator<Pickup>(10, new PickupPoolFactory());
		for (final Type p : Type.values()) {
			p.initialize(pool);
		}
	}

	public void spawnRandom(final float x, final float y, final float wobble) {
		final Type[] values = Type.values();
		// Each Type is equally likely. wobble is passed on unchanged.
		final Type type = values[GameApplication.random.nextInt(values.length)];
		type.spawn(x, y, wobble);
	}

	/**
	 * the ship calls this to check for a pickup
	 */
	public void collectAt(final float x, final float y) {
		// The cursor lives in the pool, so these walks must never nest.
		pool.iterator();
		while (pool.hasNext()) {
			final Pickup p = pool.next();
			if (p.isTouching(x, y)) {
				// obtain ignores repeat calls, so touching an already collected pickup does
				// nothing.
				p.obtain();
			}
		}
	}

	/**
	 * draws the pickups in the pool onscreen
	 *
	 * @param g
	 */
	public void draw(final ScreenView g) {
		pool.iterator();
		while (pool.hasNext()) {
			final Pickup p = pool.next();
			p.draw(g);
		}
	}

	/**
	 * updates the pickups in this pool
	 *
	 * @param deltaSpeed
	 */
	public void update(final float deltaSpeed) {
		pool.iterator();
		while (pool.hasNext()) {
			final Pickup p = pool.next();
			p.update(deltaSpeed);
			if (p.getFreeCount()) {
				// Expired or collected pickups go back to the pool through the cursor.
				pool.remove();
			}
		}
	}

	/**
	 * remove alls pickups in this map
	 */
	public void clear() {
		pool.freeAll();
	}

}
