/*
 * A wave in which a freshly spawned group attacks one chosen entity. Enter registers this wave as
 * listener on the first wave plan. OnSpawn stores the spawned entities and starts the timer. Once
 * more than five seconds have accumulated, update orders each stored entity to attack the target,
 * marks the wave done and shows a warning naming the target's tag. Before a spawn arrives, update
 * does nothing.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.EntityListener;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;

//called when enemy ships lock in to the same target
class TargetLockState extends AbstractWave implements EntityListener {

    /**
     * Fixed at construction; TargetLockTactic passes its chosen ship here.
     */
    private final BattleEntity target;
    
    private float elapsed3;
    private boolean triggered;
    /**
     * Null until onSpawn; the triggered flag keeps update from reading it earlier.
     */
    private Array<BattleEntity> targets;

    public TargetLockState(BattleEntity target) {
      this.target = target;
    }

    @Override
    public void update(float dt) {
        if (triggered) {
            // Time counts only after a spawn has been reported.
            elapsed3 += dt;
            if (elapsed3 > 5) {
                fireAtTargets(targets);
                showWarning();
            }
        }

    }

    private void fireAtTargets(Array<BattleEntity> array) {
        for (int i = 0; i < array.size; i++) {
            BattleEntity ship = array.get(i);
            ship.attackEntity(target);
        }
        // The wave ends as soon as the attack orders are issued.
        done = true;

    }

    private void showWarning() {
        Dialog.FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
        builder.addSpeech( "Warning, enemy ships locking on to a single target", FloatingDialogBuilder.Character.Eden);
        // The target's tag is concatenated into the line, so the dialog names the ship under
        // threat.
        builder.addSpeech( "Commander, looks like they are targeting our " + target.getTag() + "!", FloatingDialogBuilder.Character.Geezer);
        Dialog dialog = builder.buildWithPositions(true, true);
        dialog.setProgressListener(new TargetLockDialogListener(this));
        BattleScreen.getInstance().showDialog(dialog);

    }

    @Override
    public void enter() {
        // Only the first entry of NewWave.plans is watched, so that list needs at least one plan
        // when the wave enters.
        NewWave.plans.get(0).setListener(this);
    }

    @Override
    public void onSpawn(Array<BattleEntity> entities) {
        this.targets = entities;
        triggered = true;
    }
}
