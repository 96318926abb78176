package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;

/**
 * isCoolingDown is true while cooldown is positive; the spawner only feeds and triggers rules for
 * which it is false.
 */
abstract class AbstractSpawnRule implements Tactic{
	
	protected final Array<BattleEntity> units = new Array<BattleEntity>();
	protected float cooldown;
	
	public AbstractSpawnRule(){}
	
	@Override public void update(float delta) {
		cooldown -= delta;
	}
	
	@Override public void start() {
		units.clear();
	}

	@Override
	public State createState() {
		// The wave gets the units from this scan, then the cooldown restarts.
		State state = createWave();
		for(BattleEntity unit : units) state.onEntity(unit);
		this.cooldown = cooldownDuration();
		return state;
	}
	
	@Override
	public boolean isCoolingDown() {
		return cooldown > 0; 
	}

	protected abstract float cooldownDuration();
	
	protected abstract State createWave();

}
