/*
 * Attached when an empty slot opens the buy popup. On a positive finish with code 23, it builds
 * the static BuyItemPopup.selectedItem at the slot's index and places it in the slot, wrapped as a
 * BuildingItem.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Combatant;

import fi.braretec.battlesequel.items.BuildingItem;
import fi.braretec.framework.screen.TransitionListener;

class ItemPickListener implements TransitionListener {

	private final UpgradeSlot slot;
	final StationUpgradePage page;

	ItemPickListener(final StationUpgradePage page, UpgradeSlot slot) {
		this.page = page;
		this.slot = slot;
	}

	@Override
	public void onFinished(boolean result, int code) {
		if (code == 23) {
			if (result) {
				final int slotIndex = this.slot.getSlotIndex();
				Combatant newItem = this.page.popup.game.itemBuilder.build(BuyItemPopup.selectedItem, slotIndex);
				BuildingItem buildItem = new BuildingItem(newItem);
				slot.setItem(buildItem);
				// The selection is static shared state, so it is reset after it is used.
				BuyItemPopup.selectedItem = null;
			}
		}
	}

}
