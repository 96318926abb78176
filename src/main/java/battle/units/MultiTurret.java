/*
 * One turret class whose variant number picks its stats, allowed targets, projectile and item. The
 * constructor sets per-variant cooldown, damage, arc and range, and fire, canTarget, applyLevel
 * and getItem each switch on the same number. Variant 0 shoots orbs, 1 spreads fast projectiles, 2
 * fires plasma that levels up, and 3 has a full 360-degree arc and range 2000, but sets no
 * cooldown or damage and fire spawns nothing for it.
 */
package battle.units;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import app.core2.GameApplication;
import app.display.ScreenView;
import effects2.BulletManager;

public final class MultiTurret extends AimingTurret {

    /**
     * Chooses the behaviour in every switch below; any value other than 1, 2 or 3 gets the default
     * stats in the constructor.
     */
    public final int variant;

    public MultiTurret(Ship ship, int variant) {
        super(ship, 0);
        this.variant = variant;

        switch (variant) {
            case 1:
                setCooldown(0.1f);
                setDamage(5);
                aimTolerance = 25.0f;
                setRange(250);
                break;
            case 2:
                // Variant 2 keeps the base range of 1000 because it never calls setRange.
                setCooldown(1.0f);
                setDamage(135);
                aimTolerance = 10.0f;
                break;
            case 3:
                // An arc of 360 degrees means the arc check in AimingTurret.setSpeed always
                // passes.
                aimTolerance = 360.0f;
                setRange(2000);
                break;
            default:
                setCooldown(0.6f);
                setDamage(20);
                aimTolerance = 20.0f;
                setRange(350);
                break;
        }
    }

    @Override
    public boolean canTarget(TargetStrategy.AttackPriority priority) {
        // Only variants 0 and 1 accept a priority, and only Hull; any other variant accepts none.
        switch (variant) {
            case 0:
            case 1:
                return priority == TargetStrategy.AttackPriority.Hull;
            case 2:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void applyLevel(int level) {
        switch (variant) {
            case 2:
                // Only variant 2 scales with level: level 4 gives a 1.4 s cooldown and 121 base
                // damage.
                setCooldown(1.6f - level / 20.0f);
                setDamage(101 + level * 5);
        }
    }

    @Override
    protected void fire() {
        switch (variant) {
            case 0:
                if (targetPos.dst2(position) > rangeSq) return;
                final float vx = MathUtils.cosDeg(heading) * 200.0f;
                final float vy = MathUtils.sinDeg(heading) * 200.0f;
                BulletManager sm0 = BaseStationScreen.stationInfo;
                sm0.spawnOrb(position.x, position.y, heading, vx, vy, damage, range, side2, priority);
                break;
            case 1:
                if (targetPos.dst2(position) > rangeSq) return;
                // Spread the shot up to 5 degrees to either side
                final float angle = GameApplication.random.nextFloat() * 10.0f + heading - 5.0f;
                final float vx2 = MathUtils.cosDeg(angle) * 200.0f;
                final float vy2 = MathUtils.sinDeg(angle) * 200.0f;
                BulletManager sm1 = BaseStationScreen.stationInfo;
                sm1.spawnProjectile(position.x, position.y, heading, vx2, vy2, damage, range, side2, priority);
                break;
            // Plasma has no range check and is spawned without a range.
            case 2:
                final float vx3 = MathUtils.cosDeg(heading) * 200.0f;
                final float vy3 = MathUtils.sinDeg(heading) * 200.0f;
                BulletManager sm2 = BaseStationScreen.stationInfo;
                sm2.spawnPlasma(position.x, position.y, heading, vx3, vy3, damage, side2, priority);
        }
    }

    @Override
    protected int getLeadSpeed() {
        // Lead speed 200 matches the projectile speed every firing variant uses.
        return 200;
    }

    @Override
    public Item getItem() {
        switch (variant) {
            case 0:
                return Item.Orb;
            case 1:
                return Item.Gatling;
            case 2:
                return Item.Plasma;
            default:
                return Item.TargetSystem;
        }
    }

    @Override
    public void draw(ScreenView scr) {
    }
}
