package fi.braretec.battlesequel.screens;

/**
 * A tutorial step that shows the enemies-inbound dialog when dequeued; the chained listener marks
 * it done.
 */
class EnemiesInboundStep extends TutorialStep {
	private final Dialog dialog;

	EnemiesInboundStep(TutorialScript tutorialScript, Dialog dialog) {
		super(tutorialScript);
		this.dialog = dialog;
	}

	@Override
	public void onShow() {
		GameScreen.getInstance().show(dialog);
	}
}
