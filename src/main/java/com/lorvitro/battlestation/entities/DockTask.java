/*
 * A deferred callback, scheduled by Ship.loadState, that docks a ship to the hangar whose id was
 * saved; when the station data finds no module with that id, nothing changes.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.BaseStationScreen;
import effects2.Callback;
import battle.units.HangarBase;

final class DockTask implements Callback {
    final Ship ship;
    final int craftId;

    @Override
    public final void run() {
        HangarBase h = BaseStationScreen.stationData.findModuleById(this.craftId);
        if (h != null) {
            h.onAttach(this.ship);
            this.ship.dockedCraft = h;
        }
    }

    DockTask(Ship s, int id) {
        this.ship = s;
        this.craftId = id;
    }
}
