/*
 * Fills an empty upgrade slot once the buy screen's transition finishes. It binds the station
 * combatant for the chosen item and slot index, then clears the shared selection.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.items.Combatant;

import fi.braretec.framework.screen.TransitionListener;

class SlotSelectListener implements TransitionListener {
	final UpgradePage owner;
	private final UpgradeBox row;

	SlotSelectListener(UpgradePage upgradePage, UpgradeBox touched) {
		this.owner = upgradePage;
		row = touched;
	}

	@Override
	public void onFinished(boolean isShown, int messageId) {
		// Reacts only to transition 23, the id UpgradePage.touchDown uses when it opens the buy
		// screen, and only when isShown is true.
		if ((messageId == 23) && isShown) {
			int index = row.getIndex();
			Combatant combatant = owner.popup.battle.getStation()
					.getCombatant(BuyScreen.selectedItem, index);
			row.bind(combatant);
			BuyScreen.selectedItem = null;
		}
	}
}
