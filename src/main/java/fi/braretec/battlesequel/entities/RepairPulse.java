/*
 * Each update spawns debris at every module below 100 health; on every seventh call it also sets
 * those modules' shields and heals the station, with rates scaled from the Repair engineer count
 * and the crew bonus percent.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;

import battle.units.Combatant;
import app.combat.Updatable;

final class RepairPulse implements Updatable {
    final NewStation station;
    int ticks;

    RepairPulse(NewStation station) {
        this.station = station;
        ticks = 0;
    }

    @Override
    public final void update() {
        ticks += 1;
        final int SHIELD_STEP = 10;
        final float HEAL_STEP = 1.5f;
        final int latency = 6;
        int engis = NewStation.AssignedEngineers.Repair.getEngis();
        float repPower = (station.getCrew().bonusPercent + 100) / 100 * engis;
        // A power of 25 gives a shield rate of 2 and a healing rate of 16; max keeps both at least
        // 1.
        int shieldRepairRate = Math.max(1, (int) (repPower / SHIELD_STEP));
        int healingRate = Math.max(1, (int) (repPower / HEAL_STEP));

        Array<Combatant> modules = station.getModules();

        for (int i = 0; i < modules.size; i++) {
            Combatant module = modules.get(i);
            if (module.getHealth() < 100) {
                if (ticks > latency)
                    module.setShield(shieldRepairRate);
                Vector2 position = module.getPosition();
                BaseStationScreen.fromSlot.spawnDebris(position.x, position.y);
            }
        }
        // ticks first exceeds 6 on the seventh call after a reset, then returns to 0.
        if (ticks > latency) {
            ticks = 0;
            station.heal(healingRate);
        }
    }
}
