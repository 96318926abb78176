/*
 * Scans the boss's modules and stores any Hangar in boss.fighterHangar; with several hangars the
 * last one found wins, and with none the field keeps its old value.
 */
package fi.braretec.battlesequel.entities;

import battle.units.Combatant;
import effects2.Callback;

import java.util.Iterator;

final class BossHangarLinker implements Callback {
    final UnknownBoss boss;

    @Override
    public final void run() {
        Iterator iterator = boss.getModules().iterator();
        while (iterator.hasNext()) {
            Combatant unit = (Combatant) iterator.next();
            if (unit instanceof Hangar)
                boss.fighterHangar = (Hangar) unit;
        }
    }

    BossHangarLinker(UnknownBoss boss) {
        this.boss = boss;
    }
}
