/*
 * Toggles focus fire on the selected ship: it turns focus off when focus control is active, and
 * otherwise targets the selected ship.
 */
package fi.braretec.battlesequel.screens;

class ShipToggleListener implements fi.braretec.framework.screen.ClickListener {

    final ShipInfoPopup panel;

    ShipToggleListener(ShipInfoPopup panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        boolean enabled = !panel.battle.focusControl.isActive();
        panel.battle.focusControl.setTarget(panel.battle.selectedShip, enabled);
    }
}
