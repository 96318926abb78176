/*
 * Click handler that marks the given Dialog finished by setting its finished flag.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class FinishListener implements ClickListener {

	final Dialog screen;

	FinishListener(Dialog dialog) {
		screen = dialog;
	}

	@Override
	public void onClick() {
		screen.finished = true;
	}
}
