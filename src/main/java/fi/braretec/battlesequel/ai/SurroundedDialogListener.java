/*
 * Progress listener for the surrounded-warning dialog: confirm closes the dialog and resumes play,
 * cancel suspends play and pauses the battle screen, and choices are ignored.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.DialogProgressListener;

class SurroundedDialogListener implements DialogProgressListener {

	final SurroundedState surroundedState;

	SurroundedDialogListener(SurroundedState surroundedState) {
		this.surroundedState = surroundedState;
	}

	@Override
	public void onChoice(int choice) {
	}

	@Override
	public void onConfirm() {
		// The dialog is closed first, then play is unsuspended.
		BattleScreen.getInstance().closeDialog();
		PlayScreen.unsuspend();		
	}

	@Override
	public void onCancel() {
		PlayScreen.suspend();
		BattleScreen.getInstance().setPaused(true);
	}
}
