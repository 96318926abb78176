/*
 * A bolt-firing turret. applyLevel derives its cooldown, damage and range from the level, and
 * fire() spawns one straight bolt at 200 units per second along the heading through
 * stationInfo.spawnBolt, provided the target is within range.
 */
package battle.units;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import animdata.SpriteAnimation;
import app.display.ScreenView;

public final class BolterTurret2 extends TurretBase2 {
    private final SpriteAnimation weapon;

    public BolterTurret2(Ship owner) {
        super(owner);
        setLevel(level);

        aimTolerance = 150.0f;
        weapon = Item.Bolter.getSideAnimation(owner.faction);
    }

    @Override
    public final void applyLevel(int level) {
        // Example: level 5 gives a cooldown of 0.33 - 0.091 ≈ 0.239, damage 22 and range 225.
        setCooldown(0.33f - level / 55.0f);
        setDamage(level * 2 + 12);
        setRange(level * 5 + 200);
    }

    @Override
    protected final void fire() {
        // Squared distances: a target out of range means no bolt is spawned this shot.
        if (targetPos.dst2(position) > rangeSq) return;

        float vX = MathUtils.cosDeg(heading) * 200.0f;
        float vY = MathUtils.sinDeg(heading) * 200.0f;
        BaseStationScreen.stationInfo.spawnBolt(position.x, position.y, heading, vX, vY, damage, range, side2, priority);
    }

    @Override
    public final Item getItem() {
        return Item.Bolter;
    }

    @Override
    protected final int getLeadSpeed() {
        // Equal to the 200 units per second that fire() gives each bolt.
        return 200;
    }

    @Override
    public final void draw(ScreenView screen) {
        screen.drawFrameRotated(weapon, position.x, position.y, heading);
    }
}
