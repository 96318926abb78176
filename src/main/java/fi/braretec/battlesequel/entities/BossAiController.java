/*
 * Drives a boss ship's behaviour as a state listener. Entering the state turns firing on. Each
 * update picks a height threshold and shot count, moves the boss, then sets the turret's shots by
 * how far the ship's y is from that threshold. While the boss is retreating, the threshold and
 * shot count are raised and elapsed time adds up until the boss is removed.
 */
package fi.braretec.battlesequel.entities;

import app.combat.TurretAim;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;
import util.state.StateListener;

final class BossAiController implements StateListener {
    final UnknownBoss boss;

    /**
     * Seconds spent retreating; it only advances while boss.retreating is set, and nothing here
     * resets it.
     */
    private float elapsed;

    BossAiController(UnknownBoss boss) {
        this.boss = boss;
        this.elapsed = 0.0F;
    }

    @Override
    public final void onEnter(Object ship) {
        ((Ship) ship).getSteering().setFireEnabled(true);
    }

    @Override
    public final void onUpdate(Object ship, float delta) {
        Ship ship1 = (Ship) ship;
        float y = ship1.getY();
        float range = 1050.0F;
        int shots = 20;

        if (this.boss.retreating) {
            this.elapsed += delta;
            range = 1600.0F;
            shots = 50;
            // The boss is removed above 1450 or after five seconds of retreat; between 1100 and
            // 1450 it only loses power.
            if (y > 1450.0F || this.elapsed > 5.0F) {
                BaseStationScreen.stationData.removeShip(this.boss);
            } else if (y > 1100.0F)
                this.boss.setPowered(false);
        } else
            this.boss.position.y += MathUtils.sinDeg(this.boss.depth * 30.0F) * 5.0F;
        TurretAim aim = ship1.getSteering();

        // With range 1050 and 20 shots: y 1060 fires 20 shots aimed at (240, 1050), y 1040 fires
        // 10, y 1010 sets returning with 0 shots, and lower y gives -20.
        if (y > range) {
            aim.setShots(shots);
            aim.aimAt(240.0F, range);
        } else if (y + 15.0F > range) {
            aim.setShots((int) ((double) shots * 0.5D));
        } else if (y + 50.0F > range) {
            aim.setReturning(true);
            aim.setShots(0);
        } else {
            aim.setReturning(false);
            aim.setShots(-shots);
        }
    }

    @Override
    public final void onExit(Object ship) {
        Ship ship1 = (Ship) ship;
    }
}
