/*
 * A chain handler for BattleEntity that holds its owning BFG. Its begin, step and end callbacks
 * have empty bodies, so it reacts to no chain event.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.chain.ChainHandler;

class BfgListener implements ChainHandler<BattleEntity> {

	final BFG owner;
	
	BfgListener(BFG bfg) {
		this.owner = bfg;
	}

	@Override
	public void begin(BattleEntity what) {
	}

	@Override
	public void step(BattleEntity what, float time) {
	}

	@Override
	public void end(BattleEntity what) {
	}

}
