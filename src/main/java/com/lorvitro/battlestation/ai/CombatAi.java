/*
 * Points the entity's primary device, and every turret among its items, at one target. Each step
 * then hands movement to the entity's current target node. When that node is null, it uses the
 * StuckTargetAi the constructor built for an entity that had no target node. The entity's target
 * is cleared once that target has no health left or is detached.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.AbstractTurret;
import com.lorvitro.battlestation.items.Combatant;

import fi.braretec.framework.chain.ChainHandler;

public class CombatAi implements ChainHandler<BattleEntity> {
	private final BattleEntity target;
	private StuckTargetAi fallbackAi;

	public CombatAi(BattleEntity self, BattleEntity target) {
		this.target = target;

		AbstractTurret weapon = self.getPrimaryDevice();
		weapon.draw(target);
		if (self.getTargetNode() == null) {
			fallbackAi = new StuckTargetAi();
		}
		Array<Combatant> items = self.getItems();
		for (int i = 0; i < items.size; ++i) {
			Combatant item = items.get(i);
			if (item instanceof AbstractTurret) {
				((AbstractTurret) item).draw(target);
			}
		}
	}

	@Override
	public void begin(BattleEntity entity) {
	}

	@Override
	public void end(BattleEntity entity) {
	}

	@Override
	public void step(BattleEntity entity, float delta) {
		ChainHandler<BattleEntity> propel = entity.getTargetNode();
		if (propel == null) {
			propel = fallbackAi;
		}
		propel.step(entity, delta);

		// Checked after moving, so this step's movement still runs before the target is dropped.
		if (target.getHealth() <= 0 || target.isDetached()) {
			entity.clearTarget();
		}

	}
}
