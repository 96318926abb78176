/*
 * A spawn rule that gathers ships able to ram: alien carriers, cruisers of Race1, Race2 or Race4,
 * and Race3 battleships. Each qualifies only when its crew count is 2 or less. Three gathered
 * ships create a ChargeState wave, with a cooldown of 300.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Cruiser;

class RamCarrierTactic extends AbstractSpawnRule {

    @Override
    public void onEntity(BattleEntity entity) {
        if (entity instanceof AlienCarrier) {

            // Crew size is checked at the moment the entity is reported; a ship with three or more
            // crew is skipped.
            if (entity.getCrew().getCount() <= 2) {
                ships.add(entity);
            }
        } else if (entity instanceof Cruiser) {
            Cruiser cruiser = (Cruiser) entity;
            // Cruisers of any other faction are ignored.
            if(cruiser.faction == Side.Race1
                    || cruiser.faction == Side.Race2
                    || cruiser.faction == Side.Race4) {
                if (entity.getCrew().getCount() <= 2) {
                    ships.add(entity);
                }

            }
            }
        else if (entity instanceof Battleship) {
            // Battleships count only for Race3; other factions fall through unadded.
            if (((Battleship)entity).faction == Side.Race3) {
                if (entity.getCrew().getCount() <= 2) {
                    ships.add(entity);
                }
            }
        }
    }

    @Override
    public boolean shouldTrigger() {
        // Three qualifying ships are enough; two are not.
        return ships.size >= 3;
    }
    
    @Override
	protected float cooldownDuration() {
		return 300;
	}
    
    @Override
    protected State createWave() {
        return new ChargeState();
    }
}
