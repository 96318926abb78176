/*
 * A wave for a fighter swarm. Enter shows a two-line warning wired to SurroundedDialogListener. It
 * then points every collected ship's primary device at the station and switches fighters to
 * evasive piloting. Update marks the wave done on its first call.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar.Piloting;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;

class SurroundedState extends AbstractWave {

    @Override
    public void update(float dt) {
        done = true;
    }

    @Override
    public void enter() {
        FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
        builder.addSpeech( "Warning, station has been targeted by multiple fighters", FloatingDialogBuilder.Character.Eden);
        builder.addSpeech( "Commander, looks like those fighters are surrounding us!" , FloatingDialogBuilder.Character.Geezer);
        Dialog dialog = builder.buildWithPositions(true, true);
        dialog.setProgressListener(new SurroundedDialogListener(this));
        BattleScreen.getInstance().showDialog(dialog);
        


        //reconfigure the ships
        for (BattleEntity ship : super.ships) {
            // Every ship gets the station as target, while only Fighters also change piloting.
            ship.getPrimaryDevice().setTarget(PlayScreen.station);
            
            if(ship instanceof Fighter) {
            	((Fighter)ship).setPiloting(Piloting.Evasive, null);
            }
        }
    }
}
