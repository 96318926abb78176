package app.combat;

import android.support.v4.app.Easing;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.TeamColors;

import scene.Actor;

import behaviors.PointSource;

/**
 * Aim source for a bound Ship: turns its heading toward a world target and eases an aim point.
 * While locked, aimAt, stopAim, cancel and enableAim are ignored.
 */
public final class TurretAim implements PointSource {

    private Ship ship;

    private final Vector2 aimPoint=new Vector2();
    private float targetX, targetY;
    private float  turnSpeed=2f;
    
    private int shots;
    private int maxShots;
    
    
    // aim,track,idle, returning
    private boolean aiming,tracking,idle, returning;
    private boolean fireEnabled=true;
    private boolean longRange;
    private boolean locked;


    /**
     * 725 gives 2 full turns and 725-720 = 5; -725 gives -3 turns, -725+1080 = 355, then 355-360 =
     * -5.
     */
    public static float normalizeAngle(float targetAngle) {
        // Wrap into the range -180..180.
        if (targetAngle > 360 || targetAngle < -360) {
            // floor of the number of full turns
            int rollovers=(int) ((double) (targetAngle / 360) + 16384.0) - 16384;
            targetAngle-=rollovers * 360;
        }
        if (targetAngle >= 180) {
            targetAngle=targetAngle - 360;
        } else if (targetAngle <= -180) {
            targetAngle=targetAngle + 360;
        }
        return(targetAngle);
    }

    /**
     * bind must be called before getPoint, predict, cancel or stopAim, which all use ship.
     */
    public TurretAim() {}

    @Override
    public final Vector2 getPoint(float delta) {
        // The target's offset from the ship; these locals shadow the fields.
        final float targetX=this.targetX - ship.getX();
        final float targetY=this.targetY - ship.getY();;

        float distanceToTarget=10f;
        // Keeps this value when not tracking, so the aiming test below never turns the ring on.
        float angleToTarget=100000f;

        if (this.tracking) {
            float heading=ship.getHeading();


            // Enough near, do nothing.
            if (locked) {
                float dx=Math.abs(targetX);
                float dy=Math.abs(targetY);
                // Close enough: go idle.
                if (dx < distanceToTarget && dy < distanceToTarget) {
                    this.idle=true;
                    aiming=false;
                    this.tracking=false;
                    // Returns before the returning step, so that easing is skipped this frame.
                    return aimPoint;
                }
            }

            final float target=MathUtils.atan2(targetY, targetX);
            final float radiansToDegrees=57.295776f;
            final float target_degrees=target * radiansToDegrees;


            float turnTo=normalizeAngle(heading);
            angleToTarget=TeamColors.angleDifference(target_degrees, turnTo);

            // Turn toward the target, limited by the turn speed.
            float acceleration=10f;
            // Equals angleToTarget * delta * 10, clamped to ±turnSpeed; 20° at delta 0.016 gives
            // 3.2, capped to 2.
            float delta_turn=(heading + angleToTarget - heading) * delta;
            delta_turn=delta_turn * acceleration;
            if (delta_turn > turnSpeed) delta_turn=turnSpeed;
            else if (delta_turn < -turnSpeed) delta_turn=-turnSpeed;

            heading=heading + delta_turn;
            ship.setHeading(heading);
        }

        if (aiming) {
            float heading=ship.getHeading();
            if (angleToTarget < 5f) {
                ship.setRing(true);

                float speed=shots;
                float vx=MathUtils.cosDeg(heading) * speed;
                float vy=MathUtils.sinDeg(heading) * speed;

                // keep on target
                aimPoint.x=Easing.step(vx, aimPoint.x, delta, aimPoint.x);
                aimPoint.y=Easing.step(vy, aimPoint.y, delta, aimPoint.y);
            } else {
                ship.setRing(false);
            }

            if (longRange) {
                float targetXa=Math.abs(targetX);
                float targetYa=Math.abs(targetY);
                float angleError=Math.abs(angleToTarget);
                boolean decreaseQuality=false;

                // Fewer shots while the aim is still off target.
                if (targetXa < 100f
                    && targetYa < 100f
                    && this.locked && fireEnabled && angleError > 2f) {
                    if (angleError > 5f) angleError=5f;
                    // An error of 3° with maxShots 10 gives (5-3)/5*10 = 4; the error is capped at
                    // 5 first, so the count never goes below 0.
                    shots=(int) ((5f - angleError) / 5f * maxShots);
                    decreaseQuality=true;
                }
                // Every other case restores the full shot count.
                if (!decreaseQuality) {
                    shots=maxShots;
                }
            }
        } else if (idle) {
            // ease back to center
            aimPoint.x=Easing.step(0f, aimPoint.x, delta, aimPoint.x);
            aimPoint.y=Easing.step(0f, aimPoint.y, delta, aimPoint.y);
            // turn off effect
            ship.setRing(false);

        }

        if (returning) {

            aimPoint.x=Easing.stepAtSpeed(0f, aimPoint.x, delta, 2f, aimPoint.x);
            aimPoint.y=Easing.stepAtSpeed(0f, aimPoint.y, delta, 2f, aimPoint.y);

            float dx=Math.abs(aimPoint.x);
            float dy=Math.abs(aimPoint.y);
            // Returning stops once both coordinates are within 1 of zero.
            if (dx < 1f && dy < 1f) returning=false;
        }
        return aimPoint;
    }

    @Override
    public final void setPoint(float x, float y) {
        this.aimPoint.x=x;
        this.aimPoint.y=y;
    }

    @Override
    public final void bind(Actor owned) {
        this.ship=(Ship) owned;
        // Long range only above level 150. owned must be a Ship, or the cast throws.
        this.longRange=ship.getLevel() > 150;
    }

    public final Vector2 predict(float x, float y, float bulletSpeed, boolean enemy, float deltaInSpace) {
        final float deltaX=x - ship.getX();
        final float deltaY=y - ship.getY();
        final boolean dimAll=enemy;
        float prX=(dimAll ? -deltaX : deltaX);
        float prY=(dimAll ? -deltaY : deltaY);
        float bulletDistPerFrame=5f;
        // Adds to the current aim point; an offset of 10 with bulletSpeed 2 adds 100. enemy flips
        // the offset. The point handed back is scaled by deltaInSpace; the aim point is not.
        aimPoint.x+=prX * bulletSpeed * bulletDistPerFrame;
        aimPoint.y+=prY * bulletSpeed * bulletDistPerFrame;
        return aimPoint.cpy().scl(deltaInSpace);
    }

    /** Force cancel*/
    public final void cancel() {
        if (locked) return;
        this.aiming=false;
        ship.setRing(false);
        // Leaves tracking on with aiming off.
        this.tracking=true;
        this.idle=false;
    }
    
    public final void forceAimAt(float sx, float sy) {
    		// Clears the lock so aimAt is not ignored, then locks, so later aim changes are
    		// blocked until unlock.
    		locked = false;
    		aimAt(sx, sy);
    		locked = true;
    }

    public final void aimAt(float worldX, float worldY) {
	    // Cleared before the lock check, so even a locked turret stops returning.
	    returning=false;
        if (locked) return;
        this.targetX=worldX;
        this.targetY=worldY;
        aiming=true;
        tracking=true;
        this.idle=false;
    }

    public final void stopAim() {
        if (locked) return;
        this.aiming=false;
        this.tracking=false;
        this.idle=true;
        ship.setRing(false);
    }

    /**
     * Starts the steering of a ship that has come out of its lane: the speed it was given becomes
     * its top speed (the one long range ships slow down from and come back to, as a formation's
     * ships get it), and it waits, easing to a stop, for its first order.
     */
    public final void start() {
        setMaxShots();
        stopAim();
    }

    public final void stopAndRecenter() {
        stopAim();
        // Tracking is set even when locked, where stopAim did nothing.
        tracking=true;
    }

    public final void enableAim() {
        if (locked) return;
        this.aiming=true;
    }

    @Override
    public final float getX() {
        return this.aimPoint.x;
    }

    @Override
    public final float getY() {
        return this.aimPoint.y;
    }

    public final void unlock() {
        this.locked=false;
    }

    public final int getMaxShots() {
        return maxShots;
    }
    public final int getShots() {
        return shots;
    }
    public final float getTurnSpeed() {
        return turnSpeed;
    }
    public final void reloadShots() {
        shots=maxShots;
    }

	public final void setMaxShots() {
		// Copies the current shot count into maxShots, so call setShots first.
		this.maxShots = shots; 
	}

	public final void setFireEnabled(boolean fireEnabled) {
		this.fireEnabled = fireEnabled;
	}

	public final void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	public final void setShots(int shots) {
		this.shots = shots;
	}

	public final void setTurnSpeed(float turnSpeed) {
		this.turnSpeed = turnSpeed;
	}

	public final void setReturning(boolean returning) {
		this.returning = returning;
	}

}
