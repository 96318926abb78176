/*
 * Chases the primary turret's target point, shifted by lead when that is on and clamped to x
 * 50..430 and y 20..designWidth. If the same Vector2 instance stays the target for more than 5
 * seconds, it aims once at a random point instead, then waits one second before chasing again.
 * Updates with no target point do nothing.
 */
package ai;

import app.combat.TurretAim;
import app.core2.GameApplication;
import app.util.AppHelper;
import battle.units.AimingTurret;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Ship;
import util.state.StateListener;

public final class TargetFollowBehavior implements StateListener<Ship> {

    private float retargetTimer;
    private float cooldown;
    /**
     * Compared by reference: a new target object restarts the count even at an equal position,
     * while a moving target held in the same instance keeps counting.
     */
    private Vector2 lastTarget;

    @Override
    public final void onEnter(Ship entity) {
        retargetTimer = 0;
    }

    @Override
    public final void onUpdate(Ship unit, float delta) {

        AimingTurret targeter = unit.getPrimaryTarget();
        final Vector2 pos = targeter.getTargetPos();

        if(pos != null){

            if(lastTarget == null){
                lastTarget = pos;
            }else if(pos == lastTarget){
                retargetTimer += delta;
                if(retargetTimer > 5){
                    retargetTimer = 0;
                    TurretAim aim = unit.getSteering();
                    RandomXS128 random = GameApplication.random;
                    float x = android.support.v4.app.RandomMath.range(random, 430f, 40f);
                    float y = random.nextFloat()*AppHelper.designWidth + 50;
                    aim.aimAt(x, y);
                    // While cooldown is above zero no new aim is issued, so the random point holds
                    // for about one second.
                    cooldown = 1;
                    return;
                }

            }else{
                // A different instance becomes the new reference and restarts the 5-second count.
                if(pos != lastTarget){
                    lastTarget = pos;
                    retargetTimer = 0;
                }
            }
            float dX = 0;
            float dY = 0;
            if(cooldown > 0){
                cooldown-=delta;
            }else{
                dX = pos.x;
                dY = pos.y;

                if(targeter.usesLead()){
                    dX += targeter.getLeadX();
                    dY += targeter.getLeadY();
                }

                if(dX > 430) dX = 430;
                if(dX < 50) dX = 50;
                if(dY > AppHelper.designWidth) dY = AppHelper.designWidth;
                if(dY < 20) dY = 20;
                TurretAim aim = unit.getSteering();
                aim.aimAt(dX, dY);
            }
        }
    }

    @Override
    public final void onExit(Ship entity) {

    }

    /**
     * Restarts the 5-second count for the current target from zero.
     */
    public final void resetTimer(Ship entity) {
        retargetTimer = 0;
    }
}
