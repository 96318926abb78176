/*
 * A spawn rule that, while it holds no ships, picks the largest allied (Side.Blue) ship above size
 * 150 that is not the station. It then creates a TargetLockState aimed at that ship, with a
 * cooldown of 180.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

class TargetLockTactic extends AbstractSpawnRule {

    private BattleEntity target;

    @Override
    public void onEntity(BattleEntity entity) {
        ships.add(entity);
    }

    @Override
    public void start() {
        super.start();
        // The target is cleared only here; between starts, shouldTrigger keeps an earlier pick
        // unless a strictly bigger ship appears.
        target = null;
    }

    @Override
    public boolean shouldTrigger() {
        // Any collected ship blocks the trigger.
        if(ships.size == 0) {
            //choose the biggest target
         for (BattleEntity ship : PlayScreen.entityManager.getEntities(Side.Blue)) {
            if(ship.getSize()>150 && ship!=PlayScreen.station) {
                if(target==null) {
                    target = ship;
                }
                else if(target.getSize()<ship.getSize()) {
                    target = ship;
                }
            }
        }
            // Triggers whenever a target is held, including one kept from an earlier call.
            if(target!=null) {
                return true;
            } 
        }
        return false;
    }

   
    
    @Override
	protected float cooldownDuration() {
		return 180;
	}
    

    @Override
    protected State createWave() {
        return new TargetLockState(target);
    }

   
}
