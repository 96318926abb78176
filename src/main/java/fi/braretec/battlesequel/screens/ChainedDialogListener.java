/*
 * Takes the place of a dialog's progress listener and passes start, progress and finish on to the
 * listener the dialog had before. On finish it also marks a tutorial step done, which is how
 * TutorialScript learns the step can be retired.
 */
package fi.braretec.battlesequel.screens;

class ChainedDialogListener implements ProgressListener {
	protected final ProgressListener previous;
	protected final TutorialStep step;

	public ChainedDialogListener(Dialog dialog, TutorialStep step) {
		// The old listener must be read before this one replaces it; it may be null, so each
		// forwarding call checks for that.
		previous = dialog.getProgressListener();
		dialog.setProgressListener(this);
		this.step = step;
	}

	@Override
	public void onStart() {
		if (previous != null) {
			previous.onStart();
		}
	}

	@Override
	public void onFinish() {
		if (previous != null) {
			previous.onFinish();
		}
		// This runs after the previous listener's onFinish, so any earlier handler completes
		// before the step counts as done.
		step.done = true;
	}

	@Override
	public void onProgress(int selection) {
		if (previous != null) {
			previous.onProgress(selection);
		}
	}
}
