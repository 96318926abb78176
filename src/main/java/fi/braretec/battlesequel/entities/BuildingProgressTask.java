/*
 * Each update ticks the station's first Building module by crew repair divided by 30, spawns
 * debris at it, and writes its progress ratio and a found flag to the station.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.items.Item;

import app.building.Building;
import app.combat.Updatable;
import battle.units.Combatant;

final class BuildingProgressTask implements Updatable {
    @Override
    public final void update() {
        Array<Combatant> modules = station.getModules();
        final float maxBuildTime = 30;
        // A repair value of 15 gives 15 / 30 = 0.5 per tick.
        float progress = station.crew.getRepair() / maxBuildTime;
        boolean found = false;
        for (int i = 0; i < modules.size; i++) {
            Combatant module = modules.get(i);
            if (module.getItem() == Item.Building) {
                Vector2 position = module.getPosition();
                BaseStationScreen.fromSlot.spawnDebris(position.x, position.y);
                Building building = (Building) module;
                building.tick(progress);
                station.buildProgress = building.getProgressRatio();
                found = true;
                // Later Building modules are not ticked in this update.
                break;
            }
        }
        // When false, buildProgress keeps its previous value.
        station.buildingFound = found;

    }

    final NewStation station;

    BuildingProgressTask(NewStation station) {
        this.station = station;
    }
}
