/*
 * Completes a station item once its build finishes. It attaches the item, gives a turret the
 * station's locked controller, finishes the item and updates its slot. It then refreshes the
 * hangars and tells the tutorial, if one is running, that the item was built.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Turret;

import fi.braretec.battlesequel.items.BuildCompleteListener;
import fi.braretec.battlesequel.items.BuildingItem;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.TutorialScript;

class ItemRemovalCallback implements BuildCompleteListener {
	final NewStation station;
	private final Combatant item;
	private final BuildingItem slot;

	ItemRemovalCallback(NewStation station, Combatant item, BuildingItem slot) {
		this.station = station;
		this.item = item;
		this.slot = slot;
	}

	@Override
	public void onComplete() {
		//finish items
		NewStation.attachItem(station, item);
		// The controller is only forced while the station holds a non-null locked controller, and
		// only onto turrets. This happens before finishItem runs.
		if (station.controllerLocked && station.controller != null && item instanceof Turret)
			((Turret) item).setController(station.controller);
		NewStation.finishItem(station, item);
		station.getItems().c(slot, true);
		BattleScreen.getInstance().refreshHangars();

		TutorialScript tutorial = BattleScreen.getInstance().getTutorial();
		if (tutorial != null)
			tutorial.onBuilt(item);
	}
}
