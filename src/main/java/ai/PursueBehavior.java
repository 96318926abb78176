/*
 * Makes a ship circle its target. About every 0.2 seconds it recomputes a point 50 units from the
 * target and aims the ship's TurretAim there, adding a larger angle offset the farther away the
 * ship is. When the ship is within 300 units and its primary turret's target point is within 250
 * units, the ship's return node handles the update instead. Once the target has no health or is
 * captured, it clears the ship's target and does nothing else.
 */
package ai;

import app.combat.TurretAim;
import app.core2.GameApplication;
import battle.units.AimingTurret;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Ship;
import geometry.VectorMath;
import util.state.StateListener;

public final class PursueBehavior implements StateListener {
    private final TurretAim movement;
    private final AimingTurret ownInfo;
    private final Ship target;
    private float elapsed;
    private float heading;

    public PursueBehavior(Ship ai, Ship target) {
        this.target = target;
        movement = ai.getSteering();
        ownInfo = ai.getPrimaryTarget();
    }

    @Override
    public final void onEnter(Object ai) {
        final Ship agent = (Ship) ai;
        // Random starting heading from 0 to 359; onUpdate overwrites it before it is ever used for
        // aiming.
        heading = (float) GameApplication.random.nextInt(360);
    }

    @Override
    public final void onUpdate(Object ai, float delta) {
        final Ship agent = (Ship) ai;
        final Vector2 tPos = target.getPosition();
        if (target.getHealth() <= 0 || target.isCaptured() == true) {
            agent.clearTarget();

            return;
        }


        // The comparison uses squared distances, so 300 * 300 stands for 300 units, with no square
        // root needed.
        if (agent.getPosition().dst2(tPos) > 300 * 300) elapsed += delta;
        else if (ownInfo.getTargetPos() != null) {
            // close up
            if (ownInfo.getTargetPos().dst2(agent.getPosition()) < 250 * 250 && agent.getReturnNode() != null) {
                agent.getReturnNode().onUpdate(agent, delta);
                return;
            }
            elapsed += delta;
        } else elapsed += delta;

        if (elapsed > 0.2f) {
            final Vector2 mPos = agent.getPosition();
            // adjust is the squared distance measured in units of 50 squared; e.g. 100 units away
            // gives 10000 / 2500 = 4, so the heading moves 25 + 4 * 8 = 57 degrees past the
            // bearing.
            float adjust = mPos.dst2(tPos) / (50 * 50);
            float angleTo = VectorMath.angleBetweenPoints(tPos.x, tPos.y, mPos.x, mPos.y);
            heading = angleTo;
            // Negative bearings are folded into 0..360 before the offset is added.
            if (heading < 0) heading += 360;
            heading += 25 + adjust * 8;

            movement.aimAt(tPos.x + MathUtils.cosDeg(heading) * 50, tPos.y + MathUtils.sinDeg(heading) * 50);
            elapsed = 0;
        }
    }

    @Override
    public final void onExit(Object entity) {

    }
}
