/*
 * Lifecycle hook holding a ship; destruction clears the ship's effect, and detaching does nothing.
 */
package app.building;

import app.combat.Lifecycle;
import com.lorvitro.battlestation.entities.Ship;

final class ShipCallback implements Lifecycle {
    final Ship ship;

    @Override
    public final void onDestroy() {
        this.ship.clearEffect();
    }

    @Override
    public final void onDetach() {
    }

    ShipCallback(Ship target) {
        ship = target;
    }
}
