/*
 * Fighter action that sends each fighter back through recallTo, using the hangar's command target
 * when applied.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.entities.Fighter;

class FighterRecaller implements FighterAction {
	final Hangar hangar;

	FighterRecaller(Hangar hangar) {
		this.hangar = hangar;
	}

	@Override
	public void apply(Fighter fighter) {
		fighter.recallTo(this.hangar.commandTarget);
	}
}
