/*
 * Submit click handler. It sets submitting and removes the submit button before calling submit, so
 * drawDialog switches from the input field to status text.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class SubmitListener implements ClickListener {

	final PromoCodeScreen screen;

	SubmitListener(PromoCodeScreen promoCodeScreen) {
		this.screen = promoCodeScreen;
	}

	@Override
	public void onClick() {
		screen.submitting = true;
		screen.removeWidget(screen.submitButton);
		screen.submit();

	}

}
