/*
 * Pauses play around the carrier warning dialog. On start it suspends the play screen and opens
 * the dialog overlay, on finish it closes the overlay and unsuspends, and it ignores progress.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.DialogProgressListener;

class CarrierWarningCallback implements DialogProgressListener {
	
	final CarrierAttackWave wave;
	
	CarrierWarningCallback(CarrierAttackWave wave){
		this.wave = wave;
	}

	@Override public void onProgress(int progress) {}
	
	@Override 
	public void onFinish() {
		BattleScreen.getInstance().closeDialogOverlay();
		PlayScreen.unsuspend();
	}
	
	@Override
	public void onStart() {
		PlayScreen.suspend();
		BattleScreen.getInstance().openDialogOverlay(true);
	}

}
