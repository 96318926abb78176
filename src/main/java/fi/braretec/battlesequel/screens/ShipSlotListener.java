package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.ToggleListener;

/**
 * Responds to toggles of a ship slot. Both activate and deactivate pass the slot to the panel's
 * shipList c method and then select the slot's button, so either toggle direction runs the same
 * path.
 */
class ShipSlotListener implements ToggleListener {

    final ShipPanel panel;
    private final ShipSlot slot;

    ShipSlotListener(ShipPanel panel, ShipSlot slot) {
        this.panel = panel;
        this.slot = slot;
    }

    @Override
    public void activate() {
        panel.shipList.c(slot);
        panel.selectShip(slot.button);
    }

    @Override
    public void deactivate() {
        panel.shipList.c(slot);
        panel.selectShip(slot.button);
    }

}
