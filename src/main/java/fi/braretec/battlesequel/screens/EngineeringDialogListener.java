/*
 * When the intro dialog finishes, this completes its step and opens the build menu, then shows the
 * given widget and attaches a tutorial text box with an arrow to the engineering button.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Widget;

class EngineeringDialogListener extends ChainedDialogListener {
	private final Widget engineeringWindow;

	EngineeringDialogListener(TutorialScript tutorialScript, Dialog dialog,
			TutorialStep step, Widget editWindow) {
		super(dialog, step);
		engineeringWindow = editWindow;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		GameScreen.getInstance().showBuildMenu();
		GameScreen.getInstance().show(engineeringWindow);

		Widget button = GameScreen.getInstance().getEngineeringButton();

		// The box sits 80 above the button and the arrow 40 above it.
		TextBoxManager
				.addTutorialBox("Engineering", button.getX(), button.getY() + 80)
				.showArrow(button.getX(), button.getY() + 40, -90, .4f);
	}
}
