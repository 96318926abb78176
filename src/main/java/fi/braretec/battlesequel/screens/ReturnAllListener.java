/*
 * Return button handler for a whole ship. For each Hangar item it clears the recalled flag and
 * calls startLaunching. ShipControls.update reads the first hangar's cleared flag and restarts the
 * return fade.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.screen.ClickListener;

class ReturnAllListener implements ClickListener {
	final ShipControls controls;

	ReturnAllListener(ShipControls controls) {
		this.controls = controls;
	}

	@Override
	public void onClick() {
		controls.panel.speak("Fighters returning to hangar.");
		for (Combatant target : controls.entity.getItems()) {
			if (target.getItem() == Item.Hangar) {
				((Hangar) target).setRecalled(false);
				((Hangar) target).startLaunching();
			}
		}
	}

}
