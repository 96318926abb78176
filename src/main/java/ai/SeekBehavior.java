/*
 * Moves a ship in repeating cycles around its primary turret's target point, alternating between
 * circling and a direct approach. For the first 2 seconds of each cycle, every 0.2 seconds it aims
 * at a point 200 units from the target, turned 90 degrees to one side and clamped to x 50..430 and
 * y 20..designWidth. After that it calls aimAt on the target, shifted by lead when that is on,
 * then cancel. The cycle restarts when the timer passes turnDelay or the ship leaves that box.
 * Lead is switched off within 50 units of the target and back on beyond that.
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

public final class SeekBehavior implements StateListener {
    private final TurretAim movement;
    private final AimingTurret ownInfo;
    /**
     * Seconds moveTimer must pass before the direct phase ends; 4.5 leaves about 2.5 seconds of
     * direct approach after the 2-second circling phase.
     */
    private float turnDelay;
    private float moveTimer;
    /**
     * Signed 90-degree offset added to the bearing while circling; it is picked at random and
     * picked again after more than 1000 updates.
     */
    private float turnDirection;
    private int turnCounter;
    private float elapsed;
    private AimingTurret targetInfo;
    /**
     * Records whether the turret used lead when it was set, so lead is only toggled for turrets
     * that started with it.
     */
    private boolean targetFlag;

    public SeekBehavior(Ship ai) {
        pickTurnDirection();
        movement = ai.getSteering();

        ownInfo = ai.getPrimaryTarget();
        setTarget(ownInfo);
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

    public final void setTarget(AimingTurret info) {
        targetInfo = info;
        final boolean usesLead = info.usesLead();
        targetFlag = usesLead;
    }

    @Override
    public final void onUpdate(Object ai, float delta) {
        Actor actor = (Ship) ai;

        elapsed += delta;
        turnCounter++;
        if (turnCounter > 1000) {
            pickTurnDirection();
        }

        // With no target point, the ship only re-enables aiming, and moveTimer does not advance,
        // while elapsed still does.
        final Vector2 mPos = ownInfo.getTargetPos();
        if (mPos == null) {
            movement.enableAim();
            return;
        }

        moveTimer += delta;

        if (moveTimer > 2.0f) {

            float x = mPos.x;
            float y = mPos.y;
            final boolean useLead = ownInfo.usesLead();
            if (useLead) {
                x = x + ownInfo.getLeadX();
                y = y + ownInfo.getLeadY();
            }

            // dist is squared, and so is getRangeSq, so the two compare directly.
            float dist = mPos.dst2(actor.getPosition());

            if (dist > targetInfo.getRangeSq()) {
                // Out of range, the cycle timer gains delta plus 5 * delta per update, six times
                // normal speed, which shortens the direct phase.
                moveTimer = moveTimer + (5 * delta);
            } else {
                if (dist < 50 * 50) {
                    if (targetFlag) {
                        this.targetInfo.setLead(false);
                    }
                } else {
                    if (targetFlag) {
                        this.targetInfo.setLead(true);
                    }
                }
            }


            movement.aimAt(x, y);
            movement.cancel();
            if (moveTimer > turnDelay) {
                moveTimer = 0;
            }
            float asX = actor.getX();
            float asY = actor.getY();
            // Near the edges of the box, the cycle restarts, putting the ship back into circling,
            // whose points are clamped inside the box.
            if (asX > 430) moveTimer = 0;
            if (asX < 50) moveTimer = 0;
            if (asY > AppHelper.designWidth) moveTimer = 0;
            if (asY < 20) moveTimer = 0;
        } else if (elapsed > 0.2f) {

            elapsed = 0;
            // VectorMath.scratch is static storage; it is filled, moved and read within this
            // block, so nothing else may use it in between.
            VectorMath.scratch.x = mPos.x;
            VectorMath.scratch.y = mPos.y;

            float angle = VectorMath.angleTo(actor.getPosition(), mPos) + turnDirection;

            // Projects 200 units from the target point along the bearing plus the turn offset.
            VectorMath.moveForward(VectorMath.scratch, angle, 200);
            float x = VectorMath.scratch.x;
            float y = VectorMath.scratch.y;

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
