/*
 * Click handler that starts a battle from the crew selection screen. It marks the screen as
 * starting, builds default supplies from the first four crew slots, stores them in the static
 * defaultEntity and asks the owning screen to start the battle.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.Resources;
import fi.braretec.framework.screen.ClickListener;

class StartBattleAction implements ClickListener {
	final CrewSelectScreen owner;

	StartBattleAction(CrewSelectScreen owner) {this.owner = owner;}

	@Override
	public void onClick() {
		owner.starting = true;
		Resources defaultSupplies = new Resources();
		// Slots map by index: 0 to ammo, 1 to power, 2 to energy and 3 to shield. crewSlots
		// therefore needs at least four entries.
		defaultSupplies.setAmmo(owner.crewSlots[0].value);
		defaultSupplies.setPower(owner.crewSlots[1].value);
		defaultSupplies.setEnergy(owner.crewSlots[2].value);
		defaultSupplies.setShield(owner.crewSlots[3].value);

		// Stored before startBattle so the battle can read the new supplies as it begins.
		CrewSelectScreen.defaultEntity = defaultSupplies;
		owner.owner.startBattle();
	}
}
