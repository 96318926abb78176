/*
 * Orb-throwing turret that sets its range, cooldown and damage from its level, shoots orbs at
 * speed 170 along its heading, and draws itself with the Bolter side animation for its ship's
 * faction.
 */
package battle.units;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import animdata.SpriteAnimation;
import app.display.ScreenView;
import effects2.BulletManager;

public final class OrbTurret extends TurretBase2 {

    private final SpriteAnimation bolter;

    public OrbTurret(Ship station) {
        super(station);
        // applyLevel runs first. The setRange(550) below comes after it and replaces the
        // level-based range.
        setLevel(level);

        aimTolerance = 150.0f;
        bolter = Item.Bolter.getSideAnimation(station.faction);
        setRange(550);
    }

    @Override
    public void applyLevel(int level) {
        // Level 5 gives range 305, a cooldown of about 0.91 s and 90 base damage.
        setRange(280 + level * 5);
        setCooldown(1.0f - level / 55.0f);
        setDamage(65 + level * 5);
    }

    @Override
    protected void fire() {
        // Out-of-range aim points spawn nothing.
        if (targetPos.dst2(position) > rangeSq) return;
        final float heading = this.heading;
        final float vx = MathUtils.cosDeg(heading) * 170.0f;
        final float vy = MathUtils.sinDeg(heading) * 170.0f;
        BulletManager sm = BaseStationScreen.stationInfo;
        sm.spawnOrb(position.x, position.y, this.heading, vx, vy, damage, range, side2, priority);
    }

    @Override
    protected int getLeadSpeed() {
        // Matches the orb speed of 170 used in fire, so lead times fit the real flight.
        return 170;
    }

    @Override
    public void draw(ScreenView scr) {
        scr.drawFrameRotated(bolter, position.x, position.y, heading);
    }

    @Override
    public Item getItem() {
        return Item.Orb;
    }
}
