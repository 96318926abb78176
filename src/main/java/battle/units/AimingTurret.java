/*
 * Adds target choice, aiming and timed firing to the mounted turret base, and leaves the
 * projectile and its speed to subclasses through fire and getLeadSpeed. Each frame setSpeed lets
 * the base class place the turret, then now and then calls acquireTarget. That picks a ship, and
 * chooseTargetPoint then picks a module or hull point on it. At most every retargetInterval
 * seconds setSpeed recomputes an aim offset, leading a moving ship if useLead is set. It turns the
 * heading with turnToward and fires once reloadTime has passed while onTarget. setDamage, addKills
 * and setBonus refresh damage, and setCooldown and addUpgrade refresh reloadTime.
 */
package battle.units;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.TeamColors;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.Ship;
import app.core2.GameApplication;
import behaviors.PointSource;
import fi.braretec.utils.XmlElement;
import geometry.VectorMath;
import ai.TargetPriorities;

public abstract class AimingTurret extends TurretBase implements ShipStats {

    protected Side side2;
    protected Ship targetShip;

    /**
     * Scratch list reused by every turret in chooseTargetPoint and cleared at each use, so its
     * contents mean nothing between calls.
     */
    private static final Array<TargetStrategy.AttackPriority> candidates = new Array<TargetStrategy.AttackPriority>();

    protected float aimTolerance;
    protected float turnRate;
    protected float maxTurn;
    protected float retargetInterval;
    protected boolean fastTurn;
    protected boolean onTarget;
    /**
     * Seconds since the last aim lock; setSpeed recomputes aimOffset only once this exceeds
     * retargetInterval, then zeroes it.
     */
    private float retargetCooldown;
    protected float rangeSq;
    protected int upgradeLevel;
    protected int kills;
    protected int range;
    protected boolean useLead;
    protected Vector2 targetPos;
    /**
     * Lead offset from the most recent aim lock, exposed through getLeadX and getLeadY.
     */
    private float leadX;
    private float leadY;
    private float baseCooldown;
    protected int damageBase;
    protected int damage;
    protected Combatant targetUnit;
    protected TargetStrategy.AttackPriority priority;

    private float reloadTime;
    private float fireTimer;
    private float retargetTimer;

    private boolean canRetarget;

    /**
     * Signed degrees from the current heading to the aim point, brought into the range -180 to 180
     * at each lock.
     */
    private float aimOffset;

    protected Ship lastTarget;

    public AimingTurret(final Ship ship, int radius) {
        super(ship, radius);
        side2 = ship.faction;
        // Defaults: a turn step capped at 3 degrees per update, an aim lock every 0.07 s, range
        // 1000 and leading shots on.
        maxTurn = 3.0f;
        canRetarget = true;
        setRange(1000);
        useLead = true;
        retargetInterval = 0.07f;
        turnRate = 10.0f;
        fastTurn = true;
    }

    private void updateReloadTime() {
        // Each upgrade level cuts one percent of the base cooldown: base 0.6 with upgrade 10 gives
        // 0.54. Past 100 levels the result turns negative and is replaced by 0.016.
        reloadTime = baseCooldown - upgradeLevel * baseCooldown / 100.0f;
        if (reloadTime < 0) reloadTime = 0.016f;
    }

    @Override
    protected void saveExtra(XmlElement list) {
        list.setInt("an", (int) aimTolerance);
        list.setFloat("sho", baseCooldown);
        list.setInt("da", damageBase);
        list.setInt("ran", range);
    }

    private void turnToward(float ideal, float delta) {
        // Gaps beyond 340 degrees either way are treated as wrap-around: heading shifts by a full
        // turn, so it takes the short way round.
        float distance = ideal - heading;
        if (distance > 340.0f) {
            heading += 360.0f;
            distance = ideal - heading;
        } else if (distance < -340.0f) {
            heading -= 360.0f;
            distance = ideal - heading;
        }
        // The step is gap times delta times a rate: 5 for gaps under 20 degrees when fastTurn is
        // set, otherwise turnRate. With gap 90, delta 0.016 and turnRate 10 the step is 14.4,
        // clamped to maxTurn 3.
        float dt = distance * delta * (fastTurn && Math.abs(distance) < 20.0f ? 5.0f : turnRate);
        if (dt > maxTurn) dt = maxTurn;
        else if (dt < -maxTurn) dt = -maxTurn;
        heading += dt;
    }

    public final void addKills(int kills) {
        this.kills += kills;
        updateDamage();
    }

    public final void addUpgrade(int hitpower) {
        upgradeLevel += hitpower;
        updateReloadTime();
    }

    /**
     * Switching sides drops every target, so the turret picks anew for its new side.
     */
    public final void reassign(final Side side) {
        side2 = side;
        targetPos = null;
        targetShip = null;
        targetUnit = null;
    }

    protected void acquireTarget() {
        // Keeps lastTarget while it is alive, hostile and in range. Otherwise the strategy's ship
        // priority picks targetShip. A cooldown of 110 forces a fresh aim lock on the next update.
        boolean changeTarget = true;
        if (lastTarget != null) {
            targetShip = lastTarget;
            final boolean notInRange = targetShip.getPosition().dst2(position) > rangeSq;
            // A dead or now-friendly lastTarget is forgotten. A valid one is kept unless its
            // squared distance exceeds rangeSq.
            if (lastTarget.getHealth() <= 0 || lastTarget.faction == ship.faction)
                lastTarget = null;
            else changeTarget = notInRange;
        }
        if (changeTarget) {
            retargetCooldown = 110.0f;
            targetShip = BaseStationScreen.stationData.findTargetByPriority(ship, this);
        }
        chooseTargetPoint();
    }

    protected void chooseTargetPoint() {
        final TargetStrategy.AttackPriority powerBoxes = TargetStrategy.AttackPriority.Shields;
        final TargetStrategy.AttackPriority droneBoxes = TargetStrategy.AttackPriority.Turrets;
        final TargetStrategy.AttackPriority lowest = TargetStrategy.AttackPriority.Hangars;
        final TargetStrategy.AttackPriority random = TargetStrategy.AttackPriority.Random;
        final TargetStrategy.AttackPriority highest = TargetStrategy.AttackPriority.Hull;
        targetUnit = null;
        if (targetShip == null) {
            targetPos = null;
            targetUnit = null;
            return;
        }

        // Without a module list the whole ship is the aim point at Hull priority, and an unpowered
        // ship is dropped as a target.
        final Array<Combatant> units = targetShip.getModules();
        final boolean powered = targetShip.isPowered();
        if (units == null) {
            targetPos = targetShip.getPosition();
            priority = highest;
            targetUnit = null;
            if (!powered) {
                targetPos = null;
                targetShip = null;
            }
            return;
        }
        priority = strategy.attackPriority;
        // An unpowered ship is not aimed at by hull, so that choice turns into a random module
        // pick.
        if (!powered && priority == highest)
            priority = random;

        if (priority == random) {
            candidates.clear();
            boolean lowerBox = false;
            boolean rangeBox = false;
            boolean highBox = false;
            for (final Combatant unit : units) {
                // Modules whose isActive is true are skipped, both here and in the pick below.
                if (unit.isActive()) continue;
                // Each module counts under the first category it matches, checked in the order
                // Turrets, Hangars, Shields.
                if (unit.canTarget(droneBoxes)) highBox = true;
                else if (unit.canTarget(lowest)) lowerBox = true;
                else if (unit.canTarget(powerBoxes)) rangeBox = true;
            }
            if (lowerBox) candidates.add(lowest);
            if (rangeBox) candidates.add(powerBoxes);
            if (highBox) candidates.add(droneBoxes);
            if (candidates.size == 0) priority = highest;
            else priority = candidates.get(GameApplication.random.nextInt(candidates.size));
        }
        // The first module that is not active and accepts the chosen priority becomes the aim
        // point.
        for (final Combatant unit : units) {
            if (!unit.isActive() && unit.canTarget(priority)) {
                targetPos = unit.getPosition();
                targetUnit = unit;
                return;
            }
        }
        // No module matched, so this falls back to the hull point, or to no target if the ship is
        // unpowered.
        priority = highest;
        if (powered) targetPos = targetShip.getPosition();
        else targetPos = null;
        targetUnit = null;
    }

    @Override
    public void setSpeed(float delta) {
        final TargetStrategy.AttackPriority highest = TargetStrategy.AttackPriority.Hull;
        super.setSpeed(delta);
        // fireTimer counts up every frame, even while dead, and is compared with reloadTime at the
        // end.
        fireTimer += delta;

        // A dead turret drops its targets and rests at its mount direction without turning or
        // firing.
        if (dead) {
            targetPos = null;
            targetShip = null;
            targetUnit = null;
            heading = baseHeading + angleOffset;
            return;
        }

        // The priority handed to projectiles goes back to Hull when there is no target module or
        // the module's isActive is true.
        if (targetUnit != null) {
            if (targetUnit.isActive()) priority = highest;
        } else priority = highest;
        retargetTimer += delta;
        // Retargeting runs about every six reload times. The timer restarts at a random value
        // between -0.5 and 0.5, so with reloadTime 0.3 the next pass comes after 1.3 to 2.3 s.
        // setFixedTarget turns it off through canRetarget.
        if (retargetTimer > reloadTime * 6 && canRetarget) {
            retargetTimer = GameApplication.random.nextFloat() - 0.5f;
            acquireTarget();
        }

        if (targetPos != null) {
            // A destroyed target ship clears the aim and ends this frame's update before any
            // firing.
            if (targetShip != null && targetShip.getHealth() <= 0) {
                targetPos = null;
                targetUnit = null;
                canRetarget = true;
                return;
            }

            retargetCooldown += delta;
            final boolean lock = retargetCooldown > retargetInterval;
            if (lock) {
                // The unled bearing serves when useLead is off; otherwise it is replaced below.
                aimOffset = TeamColors.angleDifference(VectorMath.angleTo(position, targetPos), heading) % 360;
                if (useLead) {
                    final float aimDistance;
                    if (targetShip == null) aimDistance = 0.0f;
                    else {
                        // Aim ahead of the target by its velocity times the projectile's travel time
                        final PointSource point = targetShip.getSteering();
                        final float distance = targetPos.dst2(position);
                        final float shipSpeed = getLeadSpeed();

                        float travelDist = (float) Math.sqrt(distance);
                        // The lead time is the flight time, travelDist over projectile speed.
                        // Beyond 400 units it is used as is. Closer in, it is scaled randomly
                        // between 0.5 and 1.5: at 300 units and speed 200 the 1.5 s flight gives a
                        // factor from 0.75 to 2.25.
                        float factor = (travelDist / shipSpeed) * (0.5f + (travelDist < 400.0f ? GameApplication.random.nextFloat() : 0.5f));
                        leadX = point.getX() * factor;
                        leadY = point.getY() * factor;

                        Vector2 temp = VectorMath.scratch;
                        temp.x = targetPos.x + leadX;
                        temp.y = targetPos.y + leadY;

                        aimDistance = TeamColors.angleDifference(VectorMath.angleTo(position, temp), heading) % 360;
                    }
                    aimOffset = aimDistance;
                }
                // Keeps the offset within -180 to 180 so the turn below goes the short way.
                if (aimOffset > 180) aimOffset -= 360;
                if (aimOffset < -180) aimOffset += 360;
                retargetCooldown = 0;
            }
            final float targetHeading = baseHeading + angleOffset;
            float idealHeading = targetHeading;
            // The aim direction must lie within aimTolerance of the mount direction; outside that
            // arc idealHeading stays at rest and the turret turns back.
            onTarget = Math.abs(targetHeading - (heading + aimOffset)) < aimTolerance;
            if (onTarget) {
                float dHeading = aimOffset;
                idealHeading = heading + dHeading;
                // Between locks a fresh, unled bearing is taken, and it only decides whether the
                // turret may fire.
                if (!lock) {
                    final float angle = TeamColors.angleDifference(VectorMath.angleTo(position, targetPos), heading) % 360;
                    dHeading = angle > 180 ? angle - 360 : angle;
                    if (dHeading < -180) dHeading += 360;
                }
                // Firing also needs the gap to be under 10 degrees, so a turret inside its arc
                // still turns before shooting.
                if (Math.abs(dHeading) < 10.0f) onTarget = true;
                else onTarget = false;
            }
            turnToward(idealHeading, delta);
        } else {
            // With no aim point, the next periodic pass may retarget again, even after
            // setFixedTarget.
            canRetarget = true;
            turnToward(baseHeading + angleOffset, delta);
        }

        if (fireTimer > reloadTime) {
            if (targetPos != null) {
                if (onTarget) {
                    fire();
                    fireTimer = 0;
                }
            } else {
                // With no target, fireTimer is set 0.33 s short of reloadTime, so the search
                // repeats about every 0.33 s instead of every frame.
                fireTimer = reloadTime - 0.33f;
                acquireTarget();
            }
        }
    }

    public final void setDamage(int damage) {
        damageBase = damage;
        updateDamage();
    }

    public final void setBonus(int bonus) {
        this.bonus = bonus;
        updateDamage();
        updateReloadTime();
    }

    public final void assignTarget(Ship ship) {
        targetShip = ship;
        chooseTargetPoint();
        // lastTarget is set after the point is chosen, so acquireTarget keeps this ship while it
        // stays alive, hostile and in range.
        lastTarget = ship;
    }

    public final void setFixedTarget(Ship ship, Vector2 target) {
        targetShip = ship;
        targetPos = target;
        targetUnit = null;
        // canRetarget false stops the periodic retargeting in setSpeed until the aim point is lost
        // or resetRetarget is called.
        canRetarget = false;
    }

    public final void setRange(int range) {
        this.range = range;
        rangeSq = range * range;
    }

    public final void setCooldown(float shootSpeed) {
        baseCooldown = shootSpeed;
        updateReloadTime();
    }

    @Override
    public final float getDamage() {
        // Each kill and bonus point adds one percent of the base: base 20 with 5 kills and bonus
        // 10 gives 23.
        return (kills + bonus) * damageBase / 100.0f + damageBase;
    }

    // Reads the weapon settings back from the element.
    @Override
    public final void save(XmlElement list) {
        aimTolerance = list.getIntValue("an", (int) aimTolerance);
        // Falls back to the current scaled damage. Damage is not recomputed here; it changes on
        // the next setDamage, addKills or setBonus call. reloadTime is recomputed from the loaded
        // cooldown.
        damageBase = list.getIntValue("da", damage);
        baseCooldown = list.getFloat("sho", baseCooldown);
        updateReloadTime();
        // setRange also refreshes rangeSq from the loaded range.
        setRange(range = list.getIntValue("ran", range));
    }

    @Override
    public final void setStrategy(TargetPriorities strategy) {
        this.strategy = strategy;
    }

    @Override
    public final int getKills() {
        return kills;
    }

    @Override
    public final int getUpgrade() {
        return upgradeLevel;
    }

    private void updateDamage() {
        // Same formula as getDamage, truncated toward zero for the int passed to projectiles.
        damage = (int) ((kills + bonus) * damageBase / 100.0f + damageBase);
    }

    @Override
    public final float getRangeSq() {
        return rangeSq;
    }

    @Override
    public final float getReloadTime() {
        return reloadTime;
    }

    @Override
    public final float getAimTolerance() {
        return aimTolerance;
    }

    public final void setAimTolerance(float aimTolerance) {
        this.aimTolerance = aimTolerance;
    }

    public final Ship getTargetShip() {
        return targetShip;
    }

    @Override
    public final float getHeading2() {
        return baseHeading + angleOffset;
    }

    protected abstract void fire();

    protected abstract int getLeadSpeed();

    public final Vector2 getTargetPos() {
        return targetPos;
    }

    public final float getLeadX() {
        return leadX;
    }

    public final float getLeadY() {
        return leadY;
    }

    public final boolean usesLead() {
        return useLead;
    }

    public final void resetRetarget() {
        canRetarget = true;
    }

    public final void setLead(boolean lead) {
        this.useLead = lead;
    }

    /**
     * Sets how fast the turret turns: the fraction of its heading gap closed per second.
     */
    public final void setRotationSpeed(float speed) {
        this.turnRate = speed;
    }
}
