/*
 * Click handler on the panel's single-item button: buys the panel's chosen IAP by its enum name,
 * then closes the owning popup.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class BuyIapAction implements ClickListener {
	final IapPurchasePanel owner;

	BuyIapAction(IapPurchasePanel owner) {this.owner = owner;}

	@Override
	public void onClick() {
		BaseGame.getInstance().platform.getBilling().purchase(owner.iap.toString());
		owner.popup.closePopup();
	}
}
