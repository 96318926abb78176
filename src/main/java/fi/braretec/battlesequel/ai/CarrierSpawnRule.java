/*
 * Gathers alien carriers crewed by three or more; with at least two in one scan it starts a
 * carrier attack wave and sets a cooldown of 300.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.BattleEntity;

class CarrierSpawnRule extends AbstractSpawnRule {

	@Override
	public void onEntity(BattleEntity unit) {
		if(unit instanceof AlienCarrier){
			if(unit.getCrew().count() >= 3)
				units.add(unit);
		}
	}

	@Override
	public boolean shouldTrigger() {
		return units.size >= 2;
	}

	@Override
	protected State createWave() {
		return new CarrierAttackWave();
	}

	@Override
	protected float cooldownDuration() {
		return 300;
	}
	
}
