/*
 * Click handler that calls the promo screen's closeDialog, which clears its done and confirmed
 * flags.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class CloseListener implements ClickListener {

	final PromoCodeScreen screen;

	CloseListener(PromoCodeScreen promoCodeScreen) {
		this.screen = promoCodeScreen;
	}

	@Override
	public void onClick() {
		screen.closeDialog();

	}

}
