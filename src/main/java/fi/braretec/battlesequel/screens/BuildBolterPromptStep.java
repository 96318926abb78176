/*
 * A tutorial step that shows the build-a-bolter prompt dialog when it is dequeued; the dialog's
 * chained listener later marks it done.
 */
package fi.braretec.battlesequel.screens;

class BuildBolterPromptStep extends TutorialStep {
	private final Dialog dialog;

	BuildBolterPromptStep(TutorialScript tutorialScript, Dialog dialog) {
		super(tutorialScript);
		this.dialog = dialog;
	}

	@Override
	public void onShow() {
		GameScreen.getInstance().show(dialog);
	}
}
