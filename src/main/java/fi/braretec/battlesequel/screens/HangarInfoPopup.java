package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;

import battle.units.Combatant;
import battle.units.HangarBase;

/**
 * Popup of a hangar: the UnitMenu of the ship that carries it, opened beside the command list
 * rather than at the ship. It keeps the hangar, so that tapping one of the hangar's fighters
 * finds the popup already open.
 */
final class HangarInfoPopup extends UnitMenu {
    final HangarBase hangar;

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
    }

    public HangarInfoPopup(final ShipCommandScreen commandScreen, final HangarBase hangar) {
        super(commandScreen, hangar.ship);
        this.hangar = hangar;
    }
}
