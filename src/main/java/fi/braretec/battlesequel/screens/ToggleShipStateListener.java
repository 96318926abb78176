/*
 * Flips the enabled state of the ship bound at construction, then calls showFor so the popup
 * rebuilds its size, buttons and listeners for that ship.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.BattleEntity;

class ToggleShipStateListener implements fi.braretec.framework.screen.ClickListener {

    private final BattleEntity ship;
    final ShipInfoPopup panel;

    ToggleShipStateListener(ShipInfoPopup panel, BattleEntity e) {
        this.panel = panel;
        ship = e;
    }

    @Override
    public void onClick() {
        boolean isEnabled = !ship.isEnabled();
        ship.setEnabled(isEnabled);
        panel.showFor(ship);
    }
}
