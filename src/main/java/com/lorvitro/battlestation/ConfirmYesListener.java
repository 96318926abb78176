/*
 * On a Yes click, clears the confirm screen's done flag and sets confirmed to true.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class ConfirmYesListener implements ClickListener {

	final ConfirmScreen	screen;

	ConfirmYesListener(final ConfirmScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick() {
		this.screen.done = false;
		this.screen.confirmed = true;
	}

}
