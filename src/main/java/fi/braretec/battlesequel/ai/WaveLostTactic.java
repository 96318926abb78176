package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.WaveGroup;

class WaveLostTactic extends AbstractSpawnRule {

    @Override
    public void onEntity(BattleEntity entity) {
        // Every spawned entity counts, so any spawn at all blocks this tactic.
        ships.add(entity);
    }

    @Override
    public boolean shouldTrigger() {
        boolean bone = false;
        // Triggers only with no spawns, more than two Blue ships larger than 150, and a first plan
        // that is not done and whose priority is outside 48 to 51.
        if(this.ships.size == 0) {
            //count large allied ships and check the state of the next wave
            int baseSpawns = 0;
            for(BattleEntity ship : PlayScreen.entityManager.getEntities(Side.Blue)) {
                if(ship.getSize() >150) {
                    baseSpawns++;
                }
            }

            // Reads the first plan, so plans must hold at least one entry here.
            WaveGroup wg = NewWave.plans.get(0);

            boolean defend = wg.done;
            boolean supove = wg.priority >=48 && wg.priority <=51; 
            
            if(baseSpawns > 2 && !defend && !supove) {
                bone =true;
            }
        }
        return bone;
    }

    @Override
	protected float cooldownDuration() {
		return 180;
	}
    
    @Override
    protected State createWave() {
        return new WaveLostState();
    }
}
