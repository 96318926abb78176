/*
 * Finds the boss's fighter carrier: each boss item that is a FighterCarrier is stored as
 * boss.fighterHangar, and the last one found wins.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.managers.Action;

class BossLinker implements Action {
	final UnknownBoss boss;

	BossLinker(UnknownBoss boss) {
		this.boss = boss;
	}

	@Override
	public void linkTurret() {
		for (Combatant item : boss.getItems()) {
			if (item instanceof FighterCarrier)
				boss.fighterHangar = (FighterCarrier) item;
		}
	}
}
