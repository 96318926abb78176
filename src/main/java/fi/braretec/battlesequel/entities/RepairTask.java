package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.TickListener;
import com.lorvitro.battlestation.items.Combatant;

/**
 * Repair work on a station: damaged items show sparks every tick,
 * and every seventh tick the items and the station itself are restored.
 * The amounts scale with the engineers assigned to repair and the crew bonus.
 */
class RepairTask implements TickListener {
	final NewStation station;
	int tick;

	RepairTask(NewStation station) {
		this.station = station;
		tick = 0;
	}

	@Override
	public void update() {
		tick++;

		int engis = NewStation.AssignedEngineers.Repair.engis;
		// Integer division: a bonus of 0..99 gives 1, 100..199 gives 2, so small bonuses add
		// nothing.
		int bonusmod = (station.getCrew().bonus + 100) / 100;
		// At least 1 even with no engineers; e.g. bonusmod 1 with 25 engineers gives 2.
		int amoheal = Math.max(1, (int) (bonusmod * engis / 10f));
		int stationHeal = Math.max(1, (int) (engis * bonusmod / 1.5f));

		//go through all station items
		Array<Combatant> array = station.getItems();
		for (int i = 0; i < array.size; i++) {
			Combatant item = array.get(i);

			//only damaged items are worked on
			if (item.getArmorValue() < 100) {
				if (tick > 6)
					item.setAmmo(amoheal);
				Vector2 position = item.getPosition();
				PlayScreen.projectileManager.spawnSpark(position.x, position.y);
			}
		}

		//heal the station itself every seventh tick
		if (tick > 6) {
			// The reset comes after the item loop, which also tests tick > 6, so items and station
			// act on the same seventh tick.
			tick = 0;
			station.heal(stationHeal);
		}
	}
}
