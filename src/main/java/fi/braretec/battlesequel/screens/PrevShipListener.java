/*
 * Steps the ShipSelector back one ship, wrapping from index 0 to the last; with 3 ships, 0 becomes
 * 2. Then moves the highlight.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class PrevShipListener implements ClickListener {
    final ShipSelector owner;

    PrevShipListener(ShipSelector owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.selectedIndex--;
        if (owner.selectedIndex < 0) {
            owner.selectedIndex = owner.units.size - 1;
        }
        owner.moveToSelected();
    }
}
