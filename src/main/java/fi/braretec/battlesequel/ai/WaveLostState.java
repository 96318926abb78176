/*
 * A wave announcing that the next wave has gone missing. Enter shows a two-line warning wired to
 * WaveLostDialogListener and calls NewWave.mergePlans, and update marks the wave done on its first
 * call.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;

class WaveLostState extends AbstractWave {

    @Override
    public void update(float dt) {
        done = true;
    }

    @Override
    public void enter() {
        FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
        builder.addSpeech( "Warning, sensors lost track of the wave beacon", FloatingDialogBuilder.Character.Eden);
        builder.addSpeech( "Commander, looks like the next wave has disappeared. Something strange is going on." , FloatingDialogBuilder.Character.Geezer);
        Dialog dialog = builder.buildWithPositions(true, true);
        dialog.setProgressListener(new WaveLostDialogListener(this));
        BattleScreen.getInstance().showDialog(dialog);
        // mergePlans runs right after the dialog is shown, without waiting for the player to
        // confirm it.
        NewWave.mergePlans();

    }

}
