/*
 * A rapid-fire turret. Its cooldown is fixed, and only damage and range grow with level. fire()
 * spawns one projectile through stationInfo.spawnProjectile when the target is in range, with its
 * velocity angle jittered within five degrees either side of the heading.
 */
package battle.units;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.display.ScreenView;

public final class GatlingTurret extends TurretBase2 {
    private final SpriteAnimation weapon;


    public GatlingTurret(Ship owner) {
        super(owner);
        setLevel(level);

        aimTolerance = 150.0f;
        weapon = Item.Gatling.getSideAnimation(owner.faction);
    }

    @Override
    public final void applyLevel(int newLevel) {
        // The cooldown stays at 0.07 for every level. Example: level 3 gives damage 11 and range
        // 215.
        setCooldown(0.07f);
        setDamage(newLevel * 2 + 5);
        setRange(newLevel * 5 + 200);
    }

    @Override
    protected final void fire() {
        if (targetPos.dst2(position) > rangeSq) return;

        // roll falls in [heading - 5, heading + 5). Example: heading 90 with a random value of 0.3
        // gives 88. Only the velocity uses roll; the heading is passed unchanged.
        float roll = GameApplication.random.nextFloat() * 10.0f + heading - 5.0f;
        float vX = MathUtils.cosDeg(roll) * 200.0f;
        float vY = MathUtils.sinDeg(roll) * 200.0f;
        BaseStationScreen.stationInfo.spawnProjectile(position.x, position.y, heading, vX, vY, damage, range, side2, priority);
    }

    @Override
    public final Item getItem() {
        return Item.Gatling;
    }

    @Override
    protected final int getLeadSpeed() {
        return 200;
    }

    @Override
    public final void draw(ScreenView screen) {
        screen.drawFrameRotated(weapon, position.x, position.y, heading);
    }
}
