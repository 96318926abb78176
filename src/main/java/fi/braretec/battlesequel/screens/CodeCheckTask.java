/*
 * Callable that PromoCodeScreen.submit hands to the game's executor. call builds a PromoCodes
 * client and returns its check result for the stored code, and the screen later reads that result
 * from the Future.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.shared.Services.PromoCodes;
import fi.braretec.shared.Services.PromoResult;

import java.util.concurrent.Callable;

class CodeCheckTask implements Callable {
	final PromoCodeScreen screen;

	private final String code;

	CodeCheckTask(PromoCodeScreen promoCodeScreen, String string) {
		this.screen = promoCodeScreen;
		this.code = string;
	}

	@Override
	public Object call() {
		return checkCode();
	}

	public PromoResult checkCode() {
		PromoCodes promo = new PromoCodes("YOUR_APP_ID",
				"YOUR_APP_SECRET");
		return promo.check(code);
	}
}
