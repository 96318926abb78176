/*
 * Click handler on GooglePanel's pad. It builds a fresh GoogleOptionsDialog on each click and
 * transitions the panel's screen to it with speed 30.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class OpenGoogleDialogListener implements ClickListener {

	final GooglePanel panel;
	
	OpenGoogleDialogListener(GooglePanel googlePanel) {
		panel= googlePanel;
	}

	@Override
	public void onClick() {
		GoogleOptionsDialog googleDialog = new GoogleOptionsDialog();
		panel.screen.transitionTo("", 30, googleDialog);
	}
}
