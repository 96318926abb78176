/*
 * Listener for ShipCommandScreen: index 0 does nothing. Any other index refreshes the owner,
 * clears sellOpened, shows the battle screen's main menu, adds the owner's list button again and
 * clears all bubbles.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.BaseStationScreen;

import app.ui.BubbleManager;
import app.scroll.Updatable;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

final class ScreenAction implements Updatable {

    public final int caseIndex;
    final ShipCommandScreen owner;

    @Override
    public final void update() {
        switch (this.caseIndex) {
            default: {
                this.owner.onRefresh();
                // The sell flag is cleared before the main menu is shown.
                BaseStationScreen.sellOpened = false;
                BattleScreen.getInstance().showMainMenu();
                this.owner.addButton(this.owner.listButton);
                BubbleManager.clearAll();
                break;
            }
            case 0: {
                break;
            }
        }
    }

    public ScreenAction(ShipCommandScreen owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }
}
