/*
 * Chooses and animates the Google widget on a screen. When signed in, or when no controller
 * exists, it shows a pad that opens the options dialog; when signed out, it shows a sign-in
 * button. The constructor and every update copy the controller's sign-in state into the shared
 * GoogleServicesHelper.state. When that differs from the panel's own copy, the outgoing widget is
 * handed to previousPoint, and the new one is added to the screen and attached to currentPoint.
 * Each update advances both SmoothPoints.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.Widget;

public class GooglePanel {

	private Widget previousPanel;
	private Widget googlePad;
	final Screen screen;
	private Widget googleButton;
	private SmoothPoint currentPoint;
	private SmoothPoint previousPoint;
	private GoogleServicesHelper.googleState state;
	private Widget activeWidget;

	public GooglePanel(Screen screen) {
		this.screen = screen;
		googlePad = new Widget(900.0F, 0.0F, "googlePad");
		googlePad.setListener(new OpenGoogleDialogListener(this));
		googleButton = new Widget(900.0F, 0.0F, "googleButton");
		googleButton.setListener(new SignInListener(this));
		// Stays error when Battlestation.controller is null, which selects googlePad below.
		GoogleServicesHelper.state = GoogleServicesHelper.googleState.error;
		if (Battlestation.controller != null) {
			if (Battlestation.controller.isSignedIn()) {
				GoogleServicesHelper.state = GoogleServicesHelper.googleState.loggedIn;
			} else {
				GoogleServicesHelper.state = GoogleServicesHelper.googleState.loggedOut;
			}

		}
		switch (GoogleServicesHelper.state) {
		case loggedIn:
			activeWidget = googlePad;
			break;
		case loggedOut:
			activeWidget = googleButton;
			break;
		case error:
			activeWidget = googlePad;
			break;
		}
		currentPoint = new SmoothPoint();
		previousPoint = new SmoothPoint();
		currentPoint.listener = activeWidget;
		// previousPoint.targetX is where outgoing widgets head and also where incoming ones start.
		// With bufferWidth 0, the active widget starts at x 700 and heads to 400.
		previousPoint.targetX = 700 - Settings2.bufferWidth;
		currentPoint.targetX = 400 - Settings2.bufferWidth;
		currentPoint.targetY = Settings2.bufferHeight + 110;
		currentPoint.x = 700 - Settings2.bufferWidth;
		currentPoint.y = currentPoint.targetY;
		state = GoogleServicesHelper.state;
		if (activeWidget != null) {
			this.screen.addWidget(activeWidget);
		}
	}

	public void update(float delta) {
		if (Battlestation.controller != null) {
			if (Battlestation.controller.isSignedIn()) {
				GoogleServicesHelper.state = GoogleServicesHelper.googleState.loggedIn;
			} else {
				GoogleServicesHelper.state = GoogleServicesHelper.googleState.loggedOut;
			}
		}
		// Comparing against the panel's own copy makes the swap run once per change rather than
		// every frame.
		if (GoogleServicesHelper.state != state) {
			state = GoogleServicesHelper.state;
			previousPanel = activeWidget;
			switch (GoogleServicesHelper.state) {
			case loggedIn:
				activeWidget = googlePad;
				break;
			case loggedOut:
				activeWidget = googleButton;
				break;
			case error:
				activeWidget = googlePad;
				break;
			}
			previousPoint.x = currentPoint.x;
			previousPoint.targetY = currentPoint.targetY;
			previousPoint.y = currentPoint.y;
			previousPoint.listener = previousPanel;
			currentPoint.listener = activeWidget;
			// Starting the new widget at previousPoint.targetX makes it enter from the same x the
			// old one leaves toward.
			currentPoint.x = previousPoint.targetX;
			if (activeWidget != null) {
				screen.addWidget(activeWidget);
				activeWidget.setPosition(currentPoint.x, currentPoint.y);
			}
		}
		currentPoint.update(delta);
		previousPoint.update(delta);

	}

	public GoogleServicesHelper.googleState getState() {
		return GoogleServicesHelper.state;
	}
}
