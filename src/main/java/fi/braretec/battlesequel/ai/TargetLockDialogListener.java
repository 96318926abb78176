/*
 * Progress listener for the target-lock dialog: confirming closes the dialog and resumes play,
 * cancelling suspends play and pauses the battle screen, and choices are ignored.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.DialogProgressListener;

class TargetLockDialogListener implements DialogProgressListener {

	final TargetLockState targetLockState;

	TargetLockDialogListener(TargetLockState targetLockState) {
		this.targetLockState = targetLockState;
	}

	@Override
	public void onChoice(int choice) {
	}

	@Override
	public void onConfirm() {
		// The dialog closes before play is unsuspended.
		BattleScreen.getInstance().closeDialog();
		PlayScreen.unsuspend();		
	}

	@Override
	public void onCancel() {
		PlayScreen.suspend();
		BattleScreen.getInstance().setPaused(true);
	}
}
