package fi.braretec.battlesequel.entities;

import battle.units.Combatant;
import effects2.Callback;

import java.util.Iterator;

final class BossHangarLinker implements Callback {
    final UnknownBoss boss;

    @Override
    public final void linkHangar() {
        // The last Hangar in the unit list wins. With none, the existing hangar is kept.
        Iterator iterator = boss.getUnits().iterator();
        while (iterator.hasNext()) {
            Combatant unit = (Combatant) iterator.next();
            if (unit instanceof Hangar)
                boss.hangar = (Hangar) unit;
        }
    }

    BossHangarLinker(UnknownBoss boss) {
        this.boss = boss;
    }
}
