/*
 * Short-range turret with fixed stats that shoots bolts straight along its heading without
 * leading, and only at hull priority.
 */
package battle.units;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import app.display.ScreenView;
import effects2.BulletManager;

public final class BolterTurret extends AimingTurret {

    public BolterTurret(Ship ship) {
        super(ship, 0);
        // Fires every 0.3 s for 10 base damage within 250 units; applyLevel is empty, so level
        // never changes these stats.
        setCooldown(0.3f);
        setDamage(10);
        setRange(250);
        aimTolerance = 20.0f;
        useLead = false;
    }

    @Override
    public void applyLevel(int level) {
    }

    @Override
    public Item getItem() {
        return Item.Bolter;
    }

    @Override
    public boolean canTarget(TargetStrategy.AttackPriority priority) {
        return priority == TargetStrategy.AttackPriority.Hull;
    }

    @Override
    protected void fire() {
        // An aim point beyond range spawns nothing, and fireTimer is still reset by the caller.
        if (targetPos.dst2(position) > rangeSq) return;
        final float vx = MathUtils.cosDeg(heading) * 200.0f;
        final float vy = MathUtils.sinDeg(heading) * 200.0f;
        BulletManager sm = BaseStationScreen.stationInfo;
        sm.spawnBolt(position.x, position.y, heading, vx, vy, damage, range, side2, priority);
    }

    @Override
    protected int getLeadSpeed() {
        // Matches the 200-unit bolt speed used in fire.
        return 200;
    }

    @Override
    public void draw(ScreenView scr) {
    }
}
