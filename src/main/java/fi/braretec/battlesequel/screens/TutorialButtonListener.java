package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * Each click creates a new TutorialScreen and has the owning button's screen transition to it.
 */
class TutorialButtonListener implements ClickListener {
	final TutorialButton owner;

	TutorialButtonListener(TutorialButton tutorialButton) {
		owner = tutorialButton;
	}

	@Override
	public void onClick() {
		TutorialScreen screen = new TutorialScreen();
		owner.screen.transitionTo("", 235, screen);
	}
}
