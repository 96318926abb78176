/*
 * A task that saves the application's tracker data when run.
 */
package app.core2;

final class UpdateRunnable implements Runnable {
	final GameApplication owner;

	UpdateRunnable(GameApplication owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.tracker.save();
	}
}
