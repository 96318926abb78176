/*
 * Buy handler for one item option. Unless the popup is view-only, it compares the player's credits
 * with the option's level and either warns or deducts that amount. On a deduction it records the
 * option's buildable as the selected item, deactivates the popup and refreshes its list.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.utils.MathUtil;

class PurchaseListener implements ClickListener {
	final BuyItemPopup owner;
	private final ItemInfoPanel option;

	PurchaseListener(BuyItemPopup owner, ItemInfoPanel option) {
		this.owner = owner;
		this.option = option;
	}

	@Override
	public void onClick() {
		if (!owner.viewOnly) {
			// the credits are stored as two separate parts
			int originalCost = MathUtil.combine(Battlestation.saveGame.m1, Battlestation.saveGame.m2);
			// Equal credits are enough, so the balance may reach zero.
			if (originalCost < option.level) {
				WaveHud.alert();
				owner.itemList.showMessage("Not enough credits!", 350);
			} else {
				// For example, 500 credits and a level of 200 leave 300, which is split again into
				// the two save fields.
				MathUtil split = MathUtil.split(originalCost - option.level);
				Battlestation.saveGame.m1 = split.first;
				Battlestation.saveGame.m2 = split.second;
				BuyItemPopup.selectedItem = option.buildable;
				owner.active = false;
				owner.itemList.refresh();
			}
		}
	}
}
