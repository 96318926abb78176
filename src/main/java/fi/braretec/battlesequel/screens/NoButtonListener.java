/*
 * Click handler for ConfirmScreen's No button; it clears the done and confirmed flags.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class NoButtonListener implements ClickListener {
	final ConfirmScreen screen;

	NoButtonListener(ConfirmScreen confirmScreen) {
		screen = confirmScreen;
	}

	@Override
	public void onClick() {
		screen.resetState();
	}
}
