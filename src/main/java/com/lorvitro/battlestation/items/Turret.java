/*
 * Base for turrets that pick targets on their own. It enables auto-acquire, aims at the closest
 * ship's hull, starts in Short mode, and its canTarget accepts only Turrets.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;

public abstract class Turret extends AbstractTurret {
	protected Turret$Mode mode;
	
	public Turret(BattleEntity owner) {
		super(owner, 10);
		setAutoAcquire(true);
		strategy.shipPriority = TargetStrategy.ShipPriority.Closest;
		strategy.attackPriority = TargetStrategy.AttackPriority.Hull;
		// Turned off so that advance stops overwriting the turret's aim angle.
		this.autoRotate = false;
		mode = Turret$Mode.Short;
	}

	@Override
	public boolean canTarget(TargetStrategy.AttackPriority p) {
		return p == TargetStrategy.AttackPriority.Turrets;
	}
}
