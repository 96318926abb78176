/*
 * Moves a ship in repeating cycles around its primary turret's target point. For the first 2
 * seconds of each cycle, every 0.2 seconds it aims at a point 200 units from the target, turned 90
 * degrees to a random side, shifted by lead when that is on and clamped to x 50..430 and y
 * 20..designWidth. After that it calls aimAt on the unshifted target point, then cancel, until the
 * cycle timer passes turnDelay or the ship leaves the box, which restarts the cycle. The turn side
 * is picked again after more than 1000 updates.
 */
package ai;

import app.combat.TurretAim;
import app.core2.GameApplication;
import app.util.AppHelper;
import scene.Actor;
import battle.units.AimingTurret;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Ship;
import geometry.VectorMath;
import util.state.StateListener;

public final class WanderBehavior implements StateListener {
    private final TurretAim movement;
    private final AimingTurret ownInfo;
    /**
     * Seconds the cycle timer must pass before the direct phase ends; starts at 4.5.
     */
    private float turnDelay;
    private float moveTimer;
    private float turnDirection;
    private int turnCounter;
    private float elapsed;

    public WanderBehavior(Ship ai) {
        pickTurnDirection();
        movement = ai.getSteering();

        ownInfo = ai.getPrimaryTarget();
        turnDelay = 4.5f;
    }

    private void pickTurnDirection() {
        if (GameApplication.random.nextBoolean()) {
            turnDirection = -90;
        } else {
            turnDirection = 90;
        }

        turnCounter = 0;
    }

    /**
     * With turnDelay 0, the cycle resets on the first direct update, so each direct aim lasts one
     * update before circling resumes.
     */
    public final void disableTurning() {
        turnDelay = 0;
    }

    @Override
    public final void onUpdate(Object ai, float delta) {
        Actor actor = (Ship) ai;

        elapsed += delta;
        // Both timers advance even when there is no target point.
        moveTimer += delta;
        turnCounter++;
        if (turnCounter > 1000) {
            pickTurnDirection();
        }

        final Vector2 mPos = ownInfo.getTargetPos();
        // With no target point nothing is aimed, but the timers keep running, so the first update
        // after a target appears may go straight to the direct phase.
        if (mPos == null) {
            return;
        }

        if (moveTimer > 2.0f) {

            movement.aimAt(mPos.x, mPos.y);
            movement.cancel();
            if (moveTimer > turnDelay) {
                moveTimer = 0;
            }
            float asX = actor.getX();
            float asY = actor.getY();
            if (asX > 430) moveTimer = 0;
            if (asX < 50) moveTimer = 0;
            if (asY > AppHelper.designWidth) moveTimer = 0;
            if (asY < 20) moveTimer = 0;
        } else if (elapsed > 0.2f) {

            elapsed = 0;
            VectorMath.scratch.x = mPos.x;
            VectorMath.scratch.y = mPos.y;

            float angle = VectorMath.angleTo(actor.getPosition(), mPos) + turnDirection;

            VectorMath.moveForward(VectorMath.scratch, angle, 200);
            float x = VectorMath.scratch.x;
            float y = VectorMath.scratch.y;

            // Lead shifts only the circling point here; the direct aim above uses the raw target
            // point.
            if (ownInfo.usesLead()) {
                x = x + ownInfo.getLeadX();
                y = y + ownInfo.getLeadY();
            }
            if (x > 430) x = 430;
            if (x < 50) x = 50;
            if (y > AppHelper.designWidth) y = AppHelper.designWidth;
            if (y < 20) y = 20;
            movement.aimAt(x, y);
        }
    }

    @Override
    public final void onEnter(Object entity) {

    }


    @Override
    public final void onExit(Object entity) {

    }
}
