/*
 * Cancels a shuttle's boarding run: when the battle's selected ship is a Shuttle, it is assigned
 * back to a bay and a message tells the player.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.entities.Shuttle;

class CancelBoardingListener implements fi.braretec.framework.screen.ClickListener {

    final ShipInfoPopup panel;

    CancelBoardingListener(ShipInfoPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        // Does nothing when no ship is selected or the selection is not a Shuttle.
        if (panel.battle.selectedShip != null) {
            if (panel.battle.selectedShip instanceof Shuttle) {
                Shuttle ship = (Shuttle) panel.battle.selectedShip;
                ship.assignBay();
                panel.battle.showMessage("Boarding canceled, returning to battlestation.");
            }
        }
    }
}
