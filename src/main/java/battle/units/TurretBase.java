/*
 * Base for turrets mounted on a ship. It holds placement, health, the targeting strategy and XML
 * persistence. Each setSpeed moves the turret to a point fixed in the ship's frame, set by aimAt,
 * and resets the heading from the ship's heading plus angleOffset. setCost and setShield move
 * health, flag death and revive, and drawHud shows a fading health bar after hits. load writes a
 * child element and loadFromConfig reads one back through the Combatant interface.
 */
package battle.units;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.Ship;
import app.geom.Circle;
import app.geom.Shape;
import effects2.EffectManager;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.utils.XmlElement;
import geometry.VectorMath;
import ai.TargetPriorities;

public abstract class TurretBase implements Combatant {

    private Side side;
    protected boolean active;
    private Task2 owner;
    public final Ship ship;
    public final Circle mover;
    protected final Vector2 position;
    protected final Color healthColor;
    protected float targetAngle;
    protected float angleOffset;
    protected float distance;
    protected float heading;
    protected float baseHeading;
    protected boolean hasTarget;
    protected boolean dead;
    protected TargetPriorities strategy;

    private int health;
    private float targetX, targetY;
    private float flashTimer;
    private int ammo;

    protected int bonus;
    protected int level;

    public TurretBase(Ship s, int radius) {
        side = s.faction;
        // New turrets target the closest ship and pick a random module category unless configured
        // otherwise.
        strategy = new TargetPriorities();
        strategy.shipPriority = TargetStrategy.ShipPriority.Closest;
        strategy.attackPriority = TargetStrategy.AttackPriority.Random;
        ship = s;
        mover = new Circle(0.0f, 0.0f, radius);
        level = 1;
        active = true;
        health = 100;
        position = new Vector2();
        // Starts far off-screen until the first setSpeed places it on the ship.
        position.x = -3000.0f;
        healthColor = new Color(Color.RED);

        heading = s.getHeading();
        baseHeading = s.getHeading();
        // Stores the starting heading in the range 0 to 360; baseHeading is normalized on the
        // first update.
        heading %= 360;
        if (heading < 0) heading += 360;
    }

    @Override
    public void setSpeed(float delta) {
        flashTimer -= delta;

        if (hasTarget) {
            final Vector2 pos = ship.getPosition();
            // The mount point turns with the ship: it lies at distance along ship heading plus
            // targetAngle from the ship's centre.
            baseHeading = ship.getHeading() + targetAngle;
            position.x = MathUtils.cosDeg(baseHeading) * distance + pos.x;
            position.y = MathUtils.sinDeg(baseHeading) * distance + pos.y;
        } else {
            final Vector2 pos = ship.getPosition();
            baseHeading = ship.getHeading();
            position.x = pos.x;
            position.y = pos.y;
        }
        // Keeps baseHeading in the range 0 to 360 for later angle arithmetic.
        baseHeading %= 360;
        if (baseHeading < 0) baseHeading += 360;

        if (active) {
            // While active is true, the heading is forced back to the rest direction every frame.
            heading = baseHeading + angleOffset;
        }

        mover.moveTo(position);
    }

    @Override
    public final void aimAt(float x, float y, float angle) {
        // x and y are the mount offset in the ship's frame, turned into polar form for setSpeed.
        // angle is the rest direction relative to the mount.
        distance = (float) Math.sqrt(y * y + x * x);
        targetAngle = VectorMath.angleOf(x, y);
        angleOffset = angle;
        hasTarget = true;
        heading = baseHeading + angle;

        targetX = x;
        targetY = y;
    }

    @Override
    public void drawHud(ShapeRenderer shr) {
        if (health <= 0) return;
        if (flashTimer < 0) return;

        // The bar stays opaque for the first of the two seconds after a hit and fades over the
        // second.
        healthColor.a = Math.min(1.0f, flashTimer);

        // Full health of 100 gives a 20-unit-wide bar, and 50 gives 10.
        float width = health / 100.0f * 20.0f;

        shr.drawBox(position.x - width / 2, position.y + 10.0f, width, 4.0f, healthColor);
    }

    // Writes this turret's state under a child element named after its item.
    @Override
    public void load(final XmlElement list) {
        if (getItem() == null) return;
        final String name = getItem().toString();
        final boolean isTurret2 = this instanceof TurretBase2;
        final XmlElement turretElement = list.addChild(name);
        // The tu entry is written only for turrets that are not TurretBase2.
        if (!isTurret2) turretElement.setInt("tu", 0);
        turretElement.setAttribute("org", side.toString());
        turretElement.setInt("ox", (int) targetX);
        turretElement.setInt("oy", (int) targetY);
        turretElement.setInt("or", (int) angleOffset);
        turretElement.setInt("l", level);
        turretElement.setInt("i", ammo);
        turretElement.setInt("h", health);
        turretElement.setObject("ts", strategy.shipPriority);
        turretElement.setObject("tp", strategy.attackPriority);
        // Subclasses append their weapon settings to the same element.
        saveExtra(turretElement);
    }

    public final int getBonus() {
        return bonus;
    }

    public final void setAmmo(int ammo) {
        this.ammo = ammo;
    }

    public final void alignTo(float angle) {
        // Sets the rest offset so the absolute rest direction measured from the mount bearing
        // equals angle.
        angleOffset = -VectorMath.angleOf(targetX, targetY) + angle;
    }

    protected void saveExtra(XmlElement element) {
    }

    public final void setSide(Side side) {
        this.side = side;
    }

    public final void setOwner(final Task2 task) {
        owner = task;
    }

    @Override
    public final void setHealth(final int health) {
        this.health = health;
    }

    @Override
    public final int getHealth() {
        return health;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
        applyLevel(level);
    }

    public abstract void applyLevel(int level);

    @Override
    public Shape getController() {
        return mover;
    }

    @Override
    public final Vector2 getPosition() {
        return position;
    }

    @Override
    public final float getRadius() {
        return targetY;
    }

    @Override
    public final int getCost() {
        return ammo;
    }

    @Override
    public final void setCost(int cost) {
        // Health drops by the given amount, and the bar shows for two seconds.
        health -= cost;
        flashTimer = 2.0f;
        healthColor.a = 1.0f;
        // The explosion spawns once, on the first drop to zero or below, because dead is checked
        // and then set.
        if (health <= 0 && !dead) {
            dead = true;
            EffectManager em = BaseStationScreen.fromSlot;
            em.spawnExplosion(position.x, position.y, 15);
        }
    }

    @Override
    public final void setShield(int shield) {
        health += shield;
        // A dead turret comes back only once health climbs above 30.
        if (dead && health > 30) dead = false;
    }

    @Override
    public final boolean isActive() {
        return dead;
    }

    @Override
    public final float getHeading() {
        return targetX;
    }

    @Override
    public final void setHeading(float heading) {
        this.heading = heading;
    }

    @Override
    public final TargetPriorities getAi() {
        return strategy;
    }

    public float getHeading2() {
        return heading;
    }

    @Override
    public final Task2 getTaskQueue() {
        return owner;
    }

    @Override
    public int getMaxHealth() {
        return level;
    }

    @Override
    public String getName() {
        return getItem().toString();
    }

    @Override
    public void save(XmlElement element) {
    }

    public static void loadFromConfig(Combatant aimer, XmlElement config) {
        aimer.aimAt(config.getIntValue("ox", 0), config.getIntValue("oy", 0), config.getIntValue("or", 0));
        // Level, health and ship priority are parsed directly, so a missing or unparsable value
        // throws. Only the attack priority falls back, to Random.
        final int level = Integer.parseInt(config.getAttribute("l"));
        final int health = Integer.parseInt(config.getAttribute("h"));
        final TargetStrategy.ShipPriority shipMethod = TargetStrategy.ShipPriority.valueOf(config.getAttribute("ts"));

        TargetStrategy.AttackPriority parsed;

        try {
            parsed = TargetStrategy.AttackPriority.valueOf(config.getAttribute("tp"));
        } catch (Exception e) {
            parsed = TargetStrategy.AttackPriority.Random;
        }
        final TargetStrategy.AttackPriority attackMethod = parsed;

        aimer.getAi().shipPriority = shipMethod;
        aimer.getAi().attackPriority = attackMethod;

        // setLevel runs before setHealth, so applyLevel can reset stats without overwriting the
        // loaded health.
        aimer.setLevel(level);
        aimer.setHealth(health);

        // Saved health below 30 restores the turret as dead by setting the flag directly, so no
        // explosion spawns; the cast requires aimer to be a TurretBase here.
        if (health < 30) {
            TurretBase turret = (TurretBase) aimer;
            turret.dead = true;
        }
    }
}
