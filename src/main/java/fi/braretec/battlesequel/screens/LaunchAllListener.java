/*
 * Launch button handler for a whole ship. After the spoken line it walks the entity's items and
 * sets the recalled flag to true on every item whose type is Hangar. ShipControls binds it only
 * when such an item exists.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.screen.ClickListener;

class LaunchAllListener implements ClickListener {
	final ShipControls controls;

	LaunchAllListener(ShipControls controls) {
		this.controls = controls;
	}

	@Override
	public void onClick() {
		controls.panel.speak("Launching fighters commander!");
		for (Combatant target : controls.entity.getItems()) {
			// The cast relies on every Item.Hangar combatant being a Hangar.
			if (target.getItem() == Item.Hangar) {
				((Hangar) target).setRecalled(true);
			}
		}
	}

}
