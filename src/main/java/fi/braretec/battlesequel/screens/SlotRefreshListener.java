/*
 * Attached when a filled slot opens its settings popup; whatever the result or code, it re-reads
 * the slot's level and flashes the slot.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.TransitionListener;

class SlotRefreshListener implements TransitionListener {

	final StationUpgradePage page;
	private final UpgradeSlot slot;

	SlotRefreshListener(final StationUpgradePage page, UpgradeSlot slot) {
		this.page = page;
		this.slot = slot;
	}

	@Override
	public void onFinished(boolean result, int code) {
		slot.syncLevel();
	}

}
