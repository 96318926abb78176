/*
 * Click handler that asks the given Dialog to finish its current line via finishCurrent.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class SkipListener implements ClickListener {

	final Dialog screen;

	SkipListener(Dialog dialog) {
		screen = dialog;
	}

	@Override
	public void onClick() {
		screen.finishCurrent();
	}
}
