/*
 * On each tick, finds the first Building module on a station and advances its construction by an
 * amount scaled from the crew count. It then spawns a projectile at that module, copies the site's
 * progress to the station, and records whether any site was found.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.TickListener;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.items.BuildingItem;

class BuildingScanner implements TickListener {

	final NewStation station;

	BuildingScanner(NewStation station) {
		this.station = station;
	}
	
	@Override
	public void onTick() {
		boolean found = false;
		Array<Combatant> items = station.getItems();
		// The cast keeps the division from being integer division; 30 crew give 1.0 per tick and
		// 15 give 0.5.
		float progress = ((float)station.crew.getCount()) / 30;
		for (int i = 0; i < items.size; i++) {
			Combatant item = items.get(i);
			if (item.getItem() == Item.Building) {
				found = true;
				Vector2 pos = item.getPosition();
				PlayScreen.projectileManager.spawnAt(pos.x, pos.y);
				BuildingItem site = (BuildingItem) item;
				site.addProgress(progress);
				station.buildProgress = site.getProgress();
				// Only the first construction site advances on a tick; any later ones wait.
				break;
			}
		}
		// Becomes false on any tick where no Building module is left on the station.
		station.buildingFound = found;
	}

}
