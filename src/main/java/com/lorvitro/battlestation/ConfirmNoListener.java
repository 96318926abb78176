/*
 * On a No click, clears the confirm screen's done flag and sets confirmed to false.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class ConfirmNoListener implements ClickListener {

	final ConfirmScreen	screen;

	ConfirmNoListener(final ConfirmScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick() {
		this.screen.done = false;
		this.screen.confirmed = false;
	}

}
