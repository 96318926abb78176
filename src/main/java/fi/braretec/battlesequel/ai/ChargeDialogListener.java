/*
 * Progress listener for the ram-warning dialog: confirming closes the dialog and then unsuspends
 * play, cancelling suspends play and pauses the battle screen, and choices do nothing.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.DialogProgressListener;

class ChargeDialogListener implements DialogProgressListener {

	final ChargeState chargeState;

	ChargeDialogListener(ChargeState chargeState) {
		this.chargeState = chargeState;
	}

	@Override
	public void onChoice(int choice) {
	}

	@Override
	public void onConfirm() {
		// The dialog is closed before play resumes.
		BattleScreen.getInstance().closeDialog();
		PlayScreen.unsuspend();		
	}

	@Override
	public void onCancel() {
		PlayScreen.suspend();
		BattleScreen.getInstance().setPaused(true);
	}
}
