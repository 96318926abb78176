package fi.braretec.framework.assets;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.graphics.particles.Particle;

/**
 * Something drawn in a game state, such as a particle system, that holds graphics resources.
 * Every drawer is registered when made, so the game can stop and start them all together when it
 * loses and gets back the graphics context, and release them when it ends.
 */
public abstract class Drawer {
	private static final Array<Drawer> drawers = new Array<Drawer>(false, 16, Drawer.class);

	private boolean started;

	public Drawer() {
		synchronized (drawers) {
			drawers.add(this);
		}
	}

	/** Takes the resources the drawer draws with. */
	protected abstract void onStart();

	/** Lets go of the resources the drawer draws with. */
	protected abstract void onStop();

	/** Whether the drawer stays registered when the game releases its drawers. */
	protected abstract boolean isPersistent();

	/**
	 * Loads what the drawer draws, such as its animations; restoreAll runs it before the drawer
	 * starts again. A drawer with nothing of its own to load keeps this as it is.
	 */
	public void load() {
	}

	/**
	 * Brings the drawer back to where it begins: it lets go of its resources and takes them anew.
	 */
	public void reset() {
		stop();
		start();
	}

	/** Told when a particle leaves the drawer; a drawer that keeps no record of them ignores it. */
	protected void onRemove(Particle particle) {
	}

	/** Told when a particle joins the drawer; a drawer that keeps no record of them ignores it. */
	protected void onParticleAdded(Particle particle) {
	}

	private void start() {
		if (!started) {
			started = true;
			onStart();
		}
	}

	private void stop() {
		if (started) {
			started = false;
			onStop();
		}
	}

	/**
	 * Stops every drawer and forgets those that are not persistent.
	 */
	public static void disposeAll() {
		synchronized (drawers) {
			for (int i = drawers.size - 1; i >= 0; i--) {
				Drawer d = drawers.get(i);
				d.stop();
				if (!d.isPersistent()) {
					drawers.removeIndex(i);
				}
			}
		}
	}

	/**
	 * Stops every drawer, as the graphics context is going away.
	 */
	public static void invalidateAll() {
		synchronized (drawers) {
			for (Drawer d : drawers) {
				d.stop();
			}
		}
	}

	/**
	 * Loads and starts every drawer again, once the graphics context is back.
	 */
	public static void restoreAll() {
		synchronized (drawers) {
			for (Drawer d : drawers) {
				d.load();
				d.start();
			}
		}
	}
}
