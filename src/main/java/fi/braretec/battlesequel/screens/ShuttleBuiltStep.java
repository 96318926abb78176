/*
 * A tutorial step that shows the shuttlebay-built dialog when dequeued; the chained listener marks
 * it done.
 */
package fi.braretec.battlesequel.screens;

class ShuttleBuiltStep extends TutorialStep {
	private final Dialog dialog;

	ShuttleBuiltStep(TutorialScript tutorialScript, Dialog dialog) {
		super(tutorialScript);
		this.dialog = dialog;
	}

	@Override
	public void onShow() {
		GameScreen.getInstance().show(dialog);
	}
}
