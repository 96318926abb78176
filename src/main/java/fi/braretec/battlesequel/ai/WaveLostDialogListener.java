/*
 * Progress listener for the wave-lost dialog: confirm closes the dialog and unsuspends play,
 * cancel suspends play and pauses the battle screen, and choices do nothing.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.DialogProgressListener;

class WaveLostDialogListener implements DialogProgressListener {

    final WaveLostState waveLostState;

    WaveLostDialogListener(WaveLostState waveLostState) {
        this.waveLostState = waveLostState;
    }

    @Override
    public void onChoice(int choice) {
    }

    @Override
    public void onConfirm() {
        // Closing comes before unsuspending, so play resumes with the dialog gone.
        BattleScreen.getInstance().closeDialog();
        PlayScreen.unsuspend();
    }

    @Override
    public void onCancel() {
        PlayScreen.suspend();
        BattleScreen.getInstance().setPaused(true);
    }
}
