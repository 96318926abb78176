/*
 * Links UI input to a shuttle. A toggle boards the target when switched on, and in either case
 * recalls the shuttle to its bay if it has one. Confirm and cancel set the shared actionConfirmed
 * flag and update the battle screen.
 */
package fi.braretec.battlesequel.entities;

import app.ui.BooleanListener;
import app.ui.Handler2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

final class ShuttleListener implements BooleanListener, Handler2 {
    /**
     * Held as a Ship but cast to Shuttle on every toggle, so it must be a Shuttle.
     */
    final Ship ship;

    @Override
    public final void onToggled(boolean toggled) {
        if (toggled)
            ((Shuttle) ship).boardTarget();
        // Runs even right after boardTarget, so toggling on with a bay set both boards and
        // recalls.
        if (((Shuttle) ship).bay != null)
            ((Shuttle) ship).recall(((Shuttle) ship).bay);
    }

    public ShuttleListener(Ship ship) {
        this.ship = ship;
    }

    @Override
    public final void cancel() {
        BattleScreen.getInstance().showMainMenu();
        BaseStationScreen.actionConfirmed = false;
    }

    @Override
    public final void confirm() {
        BaseStationScreen.actionConfirmed = true;
        BattleScreen.getInstance().resetActionButtons(true);
    }

    @Override
    public final void select(int index) {}
}
