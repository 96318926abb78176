/*
 * A spawn rule that fires while it holds no ships, when more than two allied (Side.Blue) ships
 * exceed size 150. The first wave plan must also be neither done nor at priority 48 to 51. It
 * creates a WaveLostState, with a cooldown of 180.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.WaveGroup;

class WaveLostTactic extends AbstractSpawnRule {

    @Override
    public void onEntity(BattleEntity entity) {
        ships.add(entity);
    }

    @Override
    public boolean shouldTrigger() {
        boolean trigger = false;
        if(this.ships.size == 0) {
            //count large allied ships and check the state of the next wave
            int largeAllies = 0;
            // The station is counted here whenever its size exceeds 150.
            for(BattleEntity ship : PlayScreen.entityManager.getEntities(Side.Blue)) {
                if(ship.getSize() >150) {
                    largeAllies++;
                }
            }

            // plans.get(0) is read without a size check, so the plan list has to be non-empty.
            WaveGroup firstPlan = NewWave.plans.get(0);

            boolean defend = firstPlan.done;
            // Both bounds are inclusive: priorities 48, 49, 50 and 51 block the trigger, while 47
            // and 52 do not.
            boolean nearBossWave = firstPlan.priority >=48 && firstPlan.priority <=51; 
            
            // Three large allies are the minimum; two are not enough.
            if(largeAllies > 2 && !defend && !nearBossWave) {
                trigger =true;
            }
        }
        return trigger;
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
