/*
 * Steers the entity to its primary device's target point, plus the weapon offsets while tracking,
 * clamped to the arena. It tells targets apart by object identity, so a new vector at the same
 * spot counts as a new target. After 5 seconds on one target it sends the entity to a random
 * point, and skips steering for 1 second so that point holds.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.AbstractTurret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.chain.ChainHandler;

public class StuckTargetAi implements ChainHandler<BattleEntity> {
	private float stuckTime;
	private float teleportCooldown;
	private Vector2 lastTarget;

	@Override
	public void begin(BattleEntity entity) {
		stuckTime = 0;
	}

	@Override
	public void end(BattleEntity entity) {
	}

	@Override
	public void step(BattleEntity entity, float delta) {
		AbstractTurret weapon = entity.getPrimaryDevice();
		Vector2 target = weapon.getTargetPoint();
		if (target == null) {
			return;
		}

		if (lastTarget == null) {
			lastTarget = target;
		} else if (target == lastTarget) {
			// This runs before the cooldown check, so stuck time keeps building during the
			// cooldown.
			stuckTime += delta;
			// Same target for too long: move off to a random point
			if (stuckTime > 5) {
				stuckTime = 0;
				// x falls in [40, 470) and y in [50, 830).
				entity.getMovement().setTarget(BaseGame.random.nextFloat() * ArenaBounds.maxX + 40, BaseGame.random.nextFloat() * ArenaBounds.maxY + 50);
				teleportCooldown = 1;
				return;
			}
		} else if (target != lastTarget) {
			lastTarget = target;
			stuckTime = 0;
		}

		if (teleportCooldown > 0) {
			teleportCooldown -= delta;
			return;
		}
		float tx = target.x;
		float ty = target.y;
		if (weapon.isTracking()) {
			tx += weapon.getOffsetX();
			ty += weapon.getOffsetY();
		}

		if (tx > ArenaBounds.maxX) {
			tx = ArenaBounds.maxX;
		}
		if (tx < ArenaBounds.minX) {
			tx = ArenaBounds.minX;
		}
		if (ty > ArenaBounds.maxY) {
			ty = ArenaBounds.maxY;
		}
		if (ty < ArenaBounds.minY) {
			ty = ArenaBounds.minY;
		}
		entity.getMovement().setTarget(tx, ty);
	}

}
