/*
 * A tutorial step that shows the bolter-built dialog when it is dequeued; the dialog's chained
 * listener marks it done.
 */
package fi.braretec.battlesequel.screens;

class BolterBuiltStep extends TutorialStep {
	private final Dialog dialog;

	BolterBuiltStep(TutorialScript tutorialScript, Dialog dialog) {
		super(tutorialScript);
		this.dialog = dialog;
	}

	@Override
	public void onShow() {
		GameScreen.getInstance().show(dialog);
	}
}
