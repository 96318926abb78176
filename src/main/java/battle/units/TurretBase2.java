/*
 * Base for automatic turrets: each starts inactive and aims at the closest ship's hull. Through
 * the final canTarget, it can itself be targeted only under the Turrets priority.
 */
package battle.units;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.Ship;

/**
 * base class for automatic turrets
 */
public abstract class TurretBase2 extends AimingTurret {

	public TurretBase2(final Ship ship) {
		super(ship, 10);
		resetRetarget();
		strategy.shipPriority = ShipPriority.Closest;
		strategy.attackPriority = AttackPriority.Hull;
		active = false; // not active at first
	}

	@Override
	public final boolean canTarget(final AttackPriority type) {
		return type == AttackPriority.Turrets;
	}
}
