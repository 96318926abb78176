/*
 * Click handler on the panel's cancel button: closes the owning popup without starting any
 * purchase.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class CancelPurchaseAction implements ClickListener {
	final IapPurchasePanel owner;

	CancelPurchaseAction(IapPurchasePanel owner) {this.owner = owner;}

	@Override
	public void onClick() {
		owner.popup.closePopup();
	}
}
