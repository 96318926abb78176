/*
 * When the bolter dialog finishes, this marks its tutorial step done through the chained listener
 * and then sets the tutorial's waveTimer to 20.
 */
package fi.braretec.battlesequel.screens;

class BolterBuiltDialogListener extends ChainedDialogListener {
	final TutorialScript tutorial;

	BolterBuiltDialogListener(TutorialScript tutorialScript, Dialog dialog,
			TutorialStep step) {
		super(dialog, step);
		tutorial = tutorialScript;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		tutorial.waveTimer = 20;
	}

}
