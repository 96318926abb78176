/*
 * Handles the minigame result. Success boards the shuttle's target, and in either case the shuttle
 * is recalled when it has a bay.
 */
package fi.braretec.battlesequel.entities;

import fi.braretec.battlesequel.screens.MinigameCallback;

class ShuttleCallback implements MinigameCallback {
	final Shuttle shuttle;

	ShuttleCallback(Shuttle shuttle) {
		this.shuttle = shuttle;
	}

	@Override
	public void onResult(boolean success) {
		if (success)
			shuttle.boardTarget();
		if (shuttle.bay != null)
			shuttle.recall(shuttle.bay);
	}
}
