/*
 * Toggle listener that holds a shuttle bay and a ship. Activating it clears whatever listener the
 * ship currently returns from getListener, and deactivating it does nothing.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.ToggleListener;

class ShuttleBayListener implements ToggleListener {
    final ShuttleBay bay;
    private final BattleEntity ship;

    ShuttleBayListener(final ShuttleBay bay, final BattleEntity ship) {
        this.bay = bay;
        this.ship = ship;
    }

    @Override
    public void activate() {
        ship.clearListener(ship.getListener());
    }

    @Override
    public void deactivate() {
    }
}
