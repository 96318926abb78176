/*
 * Base for wave states: onEntity collects ships into a list, and subclasses advance elapsed in
 * update and set done to report completion.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

abstract class AbstractWave implements State {
	
	protected float elapsed;
	protected final Array<BattleEntity> ships = new Array<BattleEntity>();
	protected boolean done = false;
	
	public AbstractWave(){}
	
	@Override public void onEntity(BattleEntity entity) {
		ships.add(entity);
	}
	
	@Override public boolean isDone() {
		return done;
	}

}
