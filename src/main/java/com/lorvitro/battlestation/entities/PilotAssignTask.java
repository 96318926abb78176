/*
 * Deferred action that reattaches a loaded fighter to the hangar whose id is stored under "in",
 * falling back to aggressive piloting without a hangar. It then refreshes the pilot, selects the
 * secondary weapon and clears the target.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.World;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.managers.Action;
import fi.braretec.utils.XmlNode;

class PilotAssignTask implements Action {
	final Fighter fighter;
	private final XmlNode settings;

	PilotAssignTask(Fighter fighter, XmlNode settings) {
		this.fighter = fighter;
		this.settings = settings;
	}

	@Override
	public void run() {
		//get hangar instance from id
		int index = settings.getInt("in", 0);
		// Id 0 sets aggressive piloting first, but the lookup below still runs.
		if (index == 0)
			fighter.setPiloting(Hangar.Piloting.Aggressive, null);
		fighter.hangar = World.entityManager.getHangar(index);
		if (fighter.hangar != null)
			fighter.hangar.recallFighter(fighter);
		else
			fighter.setPiloting(Hangar.Piloting.Aggressive, null);
		fighter.refreshPilot();
		fighter.setWeapon(fighter.secondaryWeapon);
		fighter.clearTarget();
	}
}
