/*
 * Gathers ships crewed by three or more that are Cruisers of Race1, Race2 or Race4, or Battleships
 * of Race3. With three or more gathered in one scan it starts a fighter attack wave and sets a
 * cooldown of 300.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Cruiser;

class CruiserSpawnRule extends AbstractSpawnRule {

	@Override
	public void onEntity(BattleEntity unit) {
		if(unit.getCrew().count() >= 3){
			if(unit instanceof Cruiser){
				Cruiser cruiser = (Cruiser) unit;
				if(cruiser.faction == Side.Race1 || cruiser.faction == Side.Race2 || cruiser.faction == Side.Race4)
					units.add(unit);
			}
			else if(unit instanceof Battleship){
				if(((Battleship)unit).faction == Side.Race3)
					units.add(unit);
			}
		}
	}

	@Override
	public boolean shouldTrigger() {
		return units.size >= 3;
	}

	@Override
	protected float cooldownDuration() {
		return 300;
	}

	@Override
	protected State createWave() {
		return new FighterAttackWave();
	}
	
}
