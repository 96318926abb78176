/*
 * A wave in which collected ships ram the station. Enter shows a two-line warning wired to
 * ChargeDialogListener. Update accumulates time, and once it passes four seconds it sends every
 * ship in the inherited ships list to the station's current position. It then marks the wave done
 * and shows a "Charge!" message.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;

//called when the gang rushes the base
class ChargeState extends AbstractWave {

    /**
     * Seconds accumulated across update calls; the charge fires on the first frame where this
     * exceeds 4.
     */
    private float elapsed2;

    @Override
    public void update(float dt) {
        elapsed2 += dt;
        if (elapsed2 > 4) {
            // The station position is read once per firing, so ships head to where the station is
            // at that moment.
            float px = PlayScreen.station.getX();
            float py = PlayScreen.station.getY();
            for (BattleEntity ship : ships) {
                // Each ship's own updating is switched off before it is given the move order.
                ship.setUpdating(false);
                ship.moveTo( px, py);
            }
            done = true;
            BattleScreen.getInstance().showMessage( "Charge!");
        }
    }

    @Override
    public void enter() {
        Dialog.FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
        builder.addSpeech( "Warning, sensors detect engine power build up on carriers", FloatingDialogBuilder.Character.Eden);
        builder.addSpeech( "Commander, looks like those carriers are going to ram us!", FloatingDialogBuilder.Character.Geezer);
        Dialog dialog = builder.buildWithPositions(true, true);
        dialog.setProgressListener(new ChargeDialogListener(this));
        BattleScreen.getInstance().showDialog(dialog);
    }


}
