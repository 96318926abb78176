/*
 * Starts boarding the ship bound at construction. Any boarding already running is canceled first,
 * then attack mode is turned on and the battle's selection view and selected ship are cleared.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.BattleEntity;

class BoardShipListener implements fi.braretec.framework.screen.ClickListener {

    private final BattleEntity ship;
    final ShipInfoPopup panel;

    BoardShipListener(ShipInfoPopup panel, BattleEntity e) {
        this.panel = panel;
        ship = e;
    }

    @Override
    public void onClick() {
        if (panel.battle.boardingControl.isActive()) {
            panel.battle.boardingControl.cancel();
        }
        panel.battle.boardingControl.begin(ship);
        panel.battle.setAttackMode(true);
        panel.battle.selectionView.clear();
        panel.battle.selectedShip = null;
    }
}
