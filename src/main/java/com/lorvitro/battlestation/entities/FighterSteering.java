/*
 * Steers one battle entity toward a target point and turns that into a velocity the movement
 * framework reads back. setCallback binds the owning entity and must run before any steering call,
 * because every one of them reads or updates it. The setTarget, stopMoving, halt and resumeMoving
 * calls set the moving, aiming and decelerating flags, and getPoint reads them once per frame to
 * rotate the owner and ease the velocity. forceTarget sets a lock that makes those calls do
 * nothing until unlock runs. Large ships (size over 150) also slow down when they are close to a
 * locked target but not yet lined up with it.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.i.motion.Mover;

public class FighterSteering implements Mover {


    private BattleEntity owner;

    /**
     * The single vector that getPoint, steerToward and the width/height accessors all read and
     * change in place; callers get this same instance back rather than a copy.
     */
    private final Vector2 velocity = new Vector2();

    private int speed;
    /**
     * Cruise speed that large ships fall back to each frame; it stays 0 until storeBaseSpeed runs.
     */
    private int baseSpeed;
    /**
     * Largest heading change, in degrees, that getPoint applies in one frame.
     */
    private float maxTurn = 2f;
    private float targetX;
    private float targetY;

    private boolean moving;
    private boolean aiming;
    private boolean decelerating;
    /**
     * Set by forceTarget; while it is true, setTarget, stopMoving, halt and resumeMoving leave the
     * state untouched.
     */
    private boolean locked;
    private boolean largeShip;

    private boolean returning;
    private boolean canBoost = true;

    public void storeBaseSpeed() {
        this.baseSpeed = this.speed;
    }

    public int getBaseSpeed() {
        return this.baseSpeed;
    }

    public void restoreSpeed() {
        this.speed = this.baseSpeed;
    }

    @Override
    public float getWidth() {
        // Exposes the velocity's x component through the Mover width accessor.
        return velocity.x;
    }

    @Override
    public float getHeight() {
        return velocity.y;
    }

    @Override
    public void setCallback(Entity entity) {
        // The cast requires the entity to be a BattleEntity.
        owner = (BattleEntity) entity;
        // Fixed at bind time, so a later change to the owner's size does not update it.
        largeShip = owner.getSize() > 150;
    }

    @Override
    public void setOffset(float x, float y) {
        velocity.x = x;
        velocity.y = y;
    }

    public void setMaxTurn(float turn) {
        this.maxTurn = turn;
    }


    public float getMaxTurn() {
        return maxTurn;
    }

    /**
     * Start to target and move toward target
     *
     * @param x x
     * @param y y
     */
    public void setTarget(float x, float y) {
        // Any new target ends a return slow-down, even when the lock then blocks the new target.
        this.returning = false;
        if (!locked) {
            this.targetX = x;
            this.targetY = y;
            moving = true;
            aiming = true;
            decelerating = false;
        }
    }


    /**
     * Stops moving but keeps aiming.
     */
    public void releaseAim() {
        // If locked, halt does nothing, but aiming is still switched on.
        halt();
        aiming = true;
    }

    public void stopMoving() {
        if (!locked) {
            moving = false;
            owner.setTargeting(false);
            aiming = true;
            decelerating = false;
        }
    }

    /**
     * Stops moving and aiming and starts decelerating.
     */
    public void halt() {
        if (!locked) {
            moving = false;
            aiming = false;
            decelerating = true;
            owner.setTargeting(false);
        }
    }

    @Override
    public Vector2 getPoint(float delta) {
        // The sentinel keeps the thrust check below from passing on frames without aiming. For
        // large ships it is capped to 10.
        float angleDelta = 100000f;
        float deltaX = targetX - owner.getX();
        float deltaY = targetY - owner.getY();

        if (aiming) {
            // The owner's radius is used as its heading in degrees.
            float angle = owner.getRadius();

            if (locked) {
                float dX = Math.abs(deltaX);
                float dY = Math.abs(deltaY);

                // Arrival test for forced targets: within 10 units on both axes, the ship stops
                // steering and returns before any thrust is applied this frame.
                if (dX < 10 && dY < 10) {
                    decelerating = true;
                    moving = false;
                    aiming = false;

                    return velocity;
                }
            }

            float targetRadians = MathUtils.atan2(deltaY, deltaX);

            // Converts radians to degrees so the result can be compared with the owner's heading.
            float targetAngle = targetRadians * 57.295776f;
            angleDelta = Angles.angleDelta(targetAngle, normalizeAngle(angle));

            // The angle terms cancel, so the turn is angleDelta × delta × 10. Example: an error of
            // 30° at delta 0.016 gives 4.8, which is clamped to a maxTurn of 2.
            float turn = (angleDelta + angle - angle) * delta * 10;


            // limit turning
            if (turn > this.maxTurn) {
                turn = this.maxTurn;
            } else if (turn < -maxTurn) {
                turn = -maxTurn;
            }

            float result = angle + turn;

            owner.setRadius(result);
        }

        if (moving) {
            float angle = owner.getRadius();

            // Thrust is applied only once the heading is within 5° of the target, so the ship
            // turns in place first.
            if (Math.abs(angleDelta) < 5) {
                owner.setTargeting(true);

                float vX = speed * MathUtils.cosDeg(angle);
                float vY = speed * MathUtils.sinDeg(angle);


                // Closes a delta-sized fraction of the gap toward full speed. At delta 0.1, a
                // velocity of 0 toward a target of 100 becomes 10.
                velocity.x += (vX - velocity.x) * delta;
                velocity.y += (vY - velocity.y) * delta;
            } else {
                owner.setTargeting(false);
            }
            if (largeShip) {
                float dX = Math.abs(deltaX);
                float dY = Math.abs(deltaY);

                angleDelta = Math.abs(angleDelta);
                boolean useBaseSpeed = true;
                if (angleDelta > 10) {
                    angleDelta = 10;
                }
                // Large ships that are locked near their target and off by more than 2 degrees
                // scale speed by (5 - error)/5, never below 0. For example, an error of 3 gives 0.4 × baseSpeed.
                // The error is capped at 10 first.
                if (dX < 100 && dY < 100 && locked && canBoost && angleDelta > 2.0f) {
                    useBaseSpeed = false;

                    float f = Math.max(0f, 5f - angleDelta);
                    this.speed = (int) (baseSpeed *  (f / 5f));
                }
                if (useBaseSpeed) {
                    // Otherwise the speed is reset to baseSpeed on every moving frame, so a value
                    // from setSpeed does not last for large ships.
                    this.speed = baseSpeed;
                }
            }

        } else if (decelerating) {
            // Eases the velocity toward zero by a delta-sized fraction each frame, the same way
            // thrust eases toward full speed.
            velocity.x += (0 - velocity.x) * delta;
            velocity.y += (0 - velocity.y) * delta;
            owner.setTargeting(false);
        }

        if (returning) {
            // Brakes twice as fast as normal deceleration, and clears the flag once both
            // components drop below 1.
            velocity.x += (0 - velocity.x) * delta * 2;
            velocity.y += (0 - velocity.y) * delta * 2;
            if (Math.abs(velocity.x) < 1 && Math.abs(velocity.y) < 1) {
                returning = false;
            }
        }

        return velocity;
    }


    /**
     * Maps degrees into the range -180 to 180. Example: 370 becomes 10, then stays 10; 200 becomes
     * -160; -190 becomes 170. Exactly 360 skips the first reduction and ends at 0.
     */
    public static float normalizeAngle(float angle) {
        if (angle > 360 || angle < -360) {
            angle = angle - (MathUtils.floor(angle / 360) * 360);
        }
        if (angle >= 180) {
            angle -= 360;
        } else if (angle <= -180) {
            angle += 360;
        }
        return angle;
    }


    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Adds 5 × dT times the offset to the target (reversed when fleeing), then clamps the
     * velocity's length to at most stabilizer. Example: an offset of (100, 0) at dT 0.02 adds 10
     * to x. Unlike getPoint, it does not rotate the owner.
     */
    public Vector2 steerToward(float x, float y, float dT, boolean isFlee, float stabilizer) {
        float deltaX = x - owner.getX();
        float deltaY = y - owner.getY();
        if (isFlee) {
            deltaX = -deltaX;
            deltaY = -deltaY;
        }
        velocity.x += deltaX * dT * 5f;
        velocity.y += deltaY * dT * 5f;
        velocity.clamp(0, stabilizer);
        return velocity;
    }

    public int getSpeed() {
        return speed;
    }

    public void forceTarget(float x, float y) {
        // The lock is dropped briefly so that setTarget takes effect, then set again to hold this
        // target.
        this.locked = false;
        this.setTarget(x, y);
        this.locked = true;
    }

    public void setAiming(boolean aiming) {
        this.aiming = aiming;
    }

    public void unlock() {
        this.locked = false;
    }

    public void resumeMoving() {
        if (!locked) {
            moving = true;
        }
    }

    public void setReturning(boolean returning) {
        this.returning = returning;
    }

    public void setCanBoost(boolean canBoost) {
        this.canBoost = canBoost;
    }
}
