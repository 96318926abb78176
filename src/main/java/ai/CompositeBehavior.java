/*
 * Runs another ship behavior against one fixed target and drops that target once it is gone. The
 * constructor points the ship's primary AimingTurret and each AimingTurret module at the target,
 * and creates a TargetFollowBehavior only when the ship has no return node. Each update runs the
 * ship's current return node, or that fallback, then clears the ship's target if the target has no
 * health or is captured.
 */
package ai;

import battle.units.AimingTurret;
import battle.units.Combatant;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Ship;
import util.state.StateListener;

public final class CompositeBehavior implements StateListener<Ship> {

    private final Ship target;
    private TargetFollowBehavior fallback;
    public CompositeBehavior(Ship mouse, Ship brain) {

        this.target = brain;
        mouse.getPrimaryTarget().assignTarget(brain);
        if(mouse.getReturnNode() == null){
            fallback = new TargetFollowBehavior();
        }
        // Modules come back as a raw Array; each entry is cast to Combatant, so every entry must
        // be one or the cast throws.
        Array modules = mouse.getModules();
        for (int i = 0; i < modules.size; i++) {
            Combatant combatant = (Combatant) modules.get(i);

            if(combatant instanceof AimingTurret){
                ((AimingTurret)combatant).assignTarget(brain);
            }
        }
    }

    @Override
    public final void onUpdate(final Ship unit, final float delta) {
        // The return node is read on every update rather than at construction, so a node set later
        // takes over from the fallback.
        StateListener<Ship> behavior = unit.getReturnNode();
        if(behavior == null){
            behavior = this.fallback;
        }
        behavior.onUpdate(unit, delta);


        // This check comes after the delegate has run, so one last update against a destroyed or
        // captured target still happens.
        if(this.target.getHealth() <= 0 || this.target.isCaptured() == true){
            unit.clearTarget();

        }
    }

    @Override
    public final void onEnter(Ship entity) {

    }

    @Override
    public final void onExit(Ship entity) {

    }
}
