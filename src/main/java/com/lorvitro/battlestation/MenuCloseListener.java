/*
 * On a close click, clears the MenuScreen's done flag.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class MenuCloseListener implements ClickListener {

	final MenuScreen	screen;

	MenuCloseListener(final MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick() {

		this.screen.done = false;

	}

}
