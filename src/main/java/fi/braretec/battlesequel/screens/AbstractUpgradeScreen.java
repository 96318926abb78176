package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.ShipCommandScreen.ShipPanel;
import com.lorvitro.battlestation.entities.Ship;

import app.scroll.Effect;
import app.scroll.SpriteActor;

/**
 * Entry of the ship command list that stands for one ship, or for one hangar of it. Pressing its
 * box opens the matching popup next to it (ActionHandler kinds 14 and 15), so only one entry is
 * highlighted at a time.
 */
abstract class AbstractUpgradeScreen extends ShipPanelBase {
    final ShipCommandScreen commandScreen;
    final Ship ship;
    /**
     * The entry's pressable box; the popup of a ship with hangars is placed level with it.
     */
    final SpriteActor widget;

    AbstractUpgradeScreen(final ShipCommandScreen commandScreen, final String iconName, final Ship ship) {
        this(commandScreen, iconName, ship, ShipPanel.Type.Ship);
    }

    AbstractUpgradeScreen(final ShipCommandScreen commandScreen, final String iconName, final Ship ship,
            final ShipPanel.Type type) {
        super(commandScreen, iconName, type);
        this.commandScreen = commandScreen;
        this.ship = ship;
        this.widget = upgradeBox;
    }

    final void setHighlighted(final boolean highlighted) {
        if (highlighted) {
            select();
        } else {
            deselect();
        }
    }

    /**
     * Drops the selection marker that the entry put on its ship.
     */
    final void resetState() {
        onSelected(false);
    }

    /**
     * Unhighlights every other entry of the list and closes the popup that is open, so that a
     * new one can take its place.
     */
    final void closeOthers() {
        for (Effect item : commandScreen.scrollList) {
            if (item != this && item instanceof ShipIconButton) {
                ((ShipIconButton) item).deselect();
            }
        }
        if (commandScreen.infoPopup != null) {
            commandScreen.infoPopup.onShow();
            commandScreen.infoPopup = null;
        }
    }
}
