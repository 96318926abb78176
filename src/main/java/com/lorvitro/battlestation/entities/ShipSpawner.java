/*
 * Spawns a fighter pilot when run. It looks up the hangar module whose id is slot, builds a
 * FighterPilot for side from it, places it at gridX, gridY and adds it to the station's effects.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;

import effects2.Callback;
import battle.units.HangarBase;

final class ShipSpawner implements Callback {
    final int slot;
    final Side side;
    final int gridX;
    final int gridY;

    @Override
    public final void run() {
        HangarBase hangarBase = BaseStationScreen.stationData.findModuleById(slot);
        FighterPilot pilot = new FighterPilot(side, hangarBase);
        pilot.setPosition(gridX, gridY);
        BaseStationScreen.stationData.addEffect(pilot);
    }

    ShipSpawner(int slot, Side side, int gridX, int gridY) {
        this.slot = slot;
        this.side = side;
        this.gridX = gridX;
        this.gridY = gridY;
    }
}
