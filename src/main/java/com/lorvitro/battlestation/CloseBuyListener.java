/*
 * On a close click, clears the BuyScreen's done flag without setting selectedItem.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class CloseBuyListener implements ClickListener {

	final BuyScreen	screen;

	CloseBuyListener(final BuyScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick() {

		this.screen.done = false;

	}

}
