/*
 * Fighter action that passes the hangar's command target, read at apply time, to each fighter's
 * setHangar.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.entities.Fighter;

class FighterLauncher implements FighterAction {
	final Hangar hangar;

	FighterLauncher(Hangar hangar) {
		this.hangar = hangar;
	}

	@Override
	public void apply(Fighter fighter) {
		fighter.setHangar(this.hangar.commandTarget);
	}
}
