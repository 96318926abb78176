/*
 * Advances the ShipSelector to the next ship, wrapping from the last index back to 0, then moves
 * the highlight. With an empty list the index becomes 0.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class NextShipListener implements ClickListener {
    final ShipSelector owner;

    NextShipListener(ShipSelector owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.selectedIndex++;
        if (owner.selectedIndex >= owner.units.size) {
            owner.selectedIndex = 0;
        }
        owner.moveToSelected();
    }
}
