package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;

import battle.units.Combatant;
import battle.units.HangarBase;

/**
 * Popup of a hangar, opened beside the command list rather than at the ship. Opened for a ship
 * that carries hangars, it is that ship's UnitMenu; opened for one hangar (its entry in the list),
 * it holds only the launch and return, and they act on that hangar. It keeps the hangar, so that
 * tapping one of the hangar's fighters finds the popup already open.
 */
final class HangarInfoPopup extends UnitMenu {
    final HangarBase hangar;
    /**
     * Set on the popup of one hangar.
     */
    private final boolean single;

    /**
     * The popup of a ship that carries hangars, kept for its first hangar.
     */
    public HangarInfoPopup(final ShipCommandScreen commandScreen, final Ship ship) {
        super(commandScreen, ship);
        HangarBase first = null;
        for (Combatant module : ship.getModules()) {
            if (module.getItem() == Item.Hangar) {
                first = (HangarBase) module;
                break;
            }
        }
        this.hangar = first;
        this.single = false;
    }

    public HangarInfoPopup(final ShipCommandScreen commandScreen, final HangarBase hangar) {
        super(commandScreen, hangar.ship);
        this.hangar = hangar;
        this.single = true;
        // The carrier's move, main and defend buttons are not this hangar's.
        stage.removeButton(moveButton);
        stage.removeButton(mainButton);
        stage.removeButton(defendButton);
    }

    @Override
    boolean commands(final Combatant module) {
        return !single || module == hangar;
    }
}
