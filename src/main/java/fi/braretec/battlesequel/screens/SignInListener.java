/*
 * Click handler for GooglePanel's sign-in button. It asks Battlestation.controller to sign in, and
 * does nothing when no controller is set.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickListener;

class SignInListener implements ClickListener {

	final GooglePanel panel;
	
	SignInListener(GooglePanel googlePanel) {
		panel = googlePanel;

	}

	@Override
	public void onClick() {
		if (Battlestation.controller != null) {
			Battlestation.controller.signIn();
		}
	}

}
