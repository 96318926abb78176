package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * Click handler for ConfirmScreen's Yes button; it sets confirmed to true and done to false.
 */
class YesButtonListener implements ClickListener {
	final ConfirmScreen screen;

	YesButtonListener(ConfirmScreen confirmScreen) {
		screen = confirmScreen;
	}

	@Override
	public void onClick() {
		screen.done = false;
		screen.confirmed = true;
	}
}
