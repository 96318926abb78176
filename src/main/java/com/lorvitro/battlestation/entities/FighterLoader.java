/*
 * Restores a loaded fighter when run. It reads hangar id "in" from config and returns the fighter
 * to that hangar, or sets Aggressive piloting if no hangar is found. It then drops the fighter's
 * target systems, re-adds its secondary weapon and clears its target.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.BaseStationScreen;
import battle.units.HangarBase.Hangar;

import effects2.Callback;
import fi.braretec.utils.XmlElement;

final class FighterLoader implements Callback {
    final Fighter fighter;
    final XmlElement config;

    @Override
    public final void run() {
        Hangar.Piloting piloting = Hangar.Piloting.Aggressive;
        int hangarIndex = config.getIntValue("in", 0);
        // Id 0, the default when "in" is absent, sets Aggressive piloting before the lookup, and
        // the lookup still runs afterwards.
        if (hangarIndex == 0) {
            fighter.setPiloting(piloting, null);
        }

        fighter.hangar = BaseStationScreen.stationData.findModuleById(hangarIndex);
        if (fighter.hangar != null) {
            fighter.hangar.recallFighter(fighter);
        } else {
            fighter.setPiloting(piloting, null);
        }

        fighter.removeTargetSystems();
        fighter.addModule(fighter.secondaryWeapon);
        fighter.clearTarget();
    }

    FighterLoader(Fighter fighter, XmlElement config) {
        this.fighter = fighter;
        this.config = config;
    }
}
