/*
 * A spawn rule that collects fighters other than shuttles. Once it holds six or more, it creates a
 * SurroundedState wave, with a cooldown of 300.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;

import fi.braretec.battlesequel.entities.Shuttle;

class FighterAttackTactic extends AbstractSpawnRule {

    @Override
    public void onEntity(BattleEntity entity) {
        // Only entities that are Fighters and not Shuttles are kept.
        if (entity instanceof Fighter && !(entity instanceof Shuttle)) {
            ships.add(entity);
        }
    }

    @Override
    public boolean shouldTrigger() {
        // Triggers at six collected ships; five or fewer do not.
        return ships.size >= 6;
    }

    @Override
	protected float cooldownDuration() {
		return 300;
	}
    
    @Override
    protected State createWave() {
        return new SurroundedState();
    }
}
