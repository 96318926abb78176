/*
 * Runs when a unit's construction completes. It prepares the unit for the station and points a
 * turret at the station's controller when that controller is locked. It then applies engineers and
 * drops the placeholder building from the station's modules. Last, it refreshes the battle
 * screen's buttons and tells any active tutorial about the new unit.
 */
package fi.braretec.battlesequel.entities;

import app.building.Building;
import fi.braretec.battlesequel.items.BuildCompleteListener;
import app.ui.TutorialManager;
import battle.units.Combatant;
import battle.units.TurretBase2;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

final class NewStationCallback implements BuildCompleteListener {
    final NewStation station;

    final Combatant unit;

    final Building placement;

    @Override
    public final void onBuildComplete() {
        NewStation.prepareUnit(station, unit);

        if (station.controllerLocked && station.controller != null && (unit instanceof TurretBase2))
            ((TurretBase2) unit).assignTarget(station.controller);

        station.applyEngineers(unit);
        // The true argument removes by identity, so only this exact placeholder object is dropped,
        // not an equal one.
        station.getModules().removeValue(placement, true);

        BattleScreen.getInstance().refreshButtonStates();

        TutorialManager tutorial = BattleScreen.getInstance().getTutorial();
        if (tutorial != null)
            tutorial.onEntityAdded(unit);
    }

    NewStationCallback(NewStation station, Combatant unit, Building placement) {
        this.station = station;
        this.unit = unit;
        this.placement = placement;
    }
}
