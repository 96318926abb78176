/*
 * Click handler on the purchase panel's bundle button: starts a store purchase using bundle1's
 * enum name, then closes the owning level popup.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class BuyBundleAction implements ClickListener {
	final IapPurchasePanel owner;

	BuyBundleAction(IapPurchasePanel owner) {this.owner = owner;}

	@Override
	public void onClick() {
		BaseGame.getInstance().platform.getBilling().purchase(SelectLevelPopup.IAP.bundle1.toString());
		owner.popup.closePopup();
	}
}
