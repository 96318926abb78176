/*
 * Receives the libGDX text-input result for PromoCodeScreen. Entered text replaces the screen's
 * code and sets inputReady, while cancelling clears inputReady and keeps the old code.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Input.TextInputListener;

class CodeInputListener implements TextInputListener {
	final PromoCodeScreen screen;

	CodeInputListener(PromoCodeScreen promoCodeScreen) {
		this.screen = promoCodeScreen;
	}

	@Override
	public void input(String text) {		
		screen.code = text;
		screen.inputReady = true;
	}

	@Override
	public void canceled() {
		screen.inputReady = false;
	}

}
