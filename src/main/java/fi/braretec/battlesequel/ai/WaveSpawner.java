/*
 * Runs enemy waves. Every 10 seconds, spawnWaves lets each tactic scan the current episode's side
 * and starts a triggered tactic's state if none is active. It also lowers the global and
 * per-tactic cooldowns by 10. update advances the active states every frame and drops finished
 * ones.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.Gameplay;

import java.util.Iterator;

public class WaveSpawner{

	private float elapsed;
	private float spawnCooldown;
	
	private final Array<State> behaviours = new Array<State>();
	private final Array<Tactic> strategies = new Array<Tactic>();
	
	public WaveSpawner() {
		strategies.add(new CarrierSpawnRule());
		strategies.add(new CruiserSpawnRule());
		strategies.add(new FighterAttackTactic());
		strategies.add(new RamCarrierTactic());
		strategies.add(new WaveLostTactic());
		strategies.add(new TargetLockTactic());
	}
	
	public void update(float delta){
		elapsed += delta;
		if(elapsed > 10){
			spawnWaves();
			
			elapsed = 0;
			// activate sets 60, so the next wave can start seven ticks, about 70 seconds, later.
			// The initial 0 lets the first wave start on the second tick.
			spawnCooldown -= 10;
		}
		
		for(Iterator<State> iter = behaviours.iterator(); iter.hasNext();){
			State state = iter.next();
			state.update(delta);
			if(state.isDone()){
				iter.remove();
			}
		}
	}
	
	private void spawnWaves() {
		Side side = null;
		switch(Gameplay.currentEpisode){
		case episode1: side = Side.Red; break;
		case episode2: side = Side.Race1; break;
		case episode3: side = Side.Race2; break;
		case episode4: side = Side.Race3; break;
		case episode5: side = Side.Race4; break;
		}
		
		//scan the side for possible wave participants
		if(spawnCooldown < 0)
			for(BattleEntity entity : PlayScreen.entityManager.getEntities(side)) {
				for(Tactic tactic : strategies){
					if(!tactic.isCoolingDown())
						tactic.onEntity(entity);
				}
			}
		
		//trigger waves
		for(Tactic tactic : strategies){
			if(spawnCooldown < 0 && !tactic.isCoolingDown() && tactic.shouldTrigger()){
				// The new state goes into behaviours, so only the first tactic to trigger in a
				// tick starts one.
				if(behaviours.size == 0){
					activate(tactic.createState());
				}
			}
			// For spawn rules, start clears the gathered units so scans do not carry over between
			// ticks, and update(10) counts their own cooldown down.
			tactic.start();
			tactic.update(10);
		}
	}
	
	public void reset() {
		behaviours.clear();
		for(Tactic tactic : strategies){
			// Counting each cooldown down by 300 ends the spawn rules' full 300 cooldowns.
			tactic.update(300);
		}
	}
	
	private void activate(State state){
		spawnCooldown = 60;
		state.enter();
		behaviours.add(state);
	}

}
