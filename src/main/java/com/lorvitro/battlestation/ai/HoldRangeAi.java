/*
 * Every half second, steers the entity to its primary device's target point, clamped to the arena,
 * or releases the aim once it is within range of that point. pursuing only ever becomes true, so
 * the first check with a target always steers.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;

import fi.braretec.framework.chain.ChainHandler;

public class HoldRangeAi implements ChainHandler<BattleEntity> {
	private final float range, rangeSquared;
	private float timer;
	private boolean pursuing;

	public HoldRangeAi(BattleEntity entity, float range) {
		this.range = range;
		// Distances are compared squared: range 100 gives 10000, so a point 80 away (6400) counts
		// as in range.
		rangeSquared = range * range;
	}

	@Override
	public void begin(BattleEntity entity) {
	}

	@Override
	public void end(BattleEntity entity) {
	}

	@Override
	public void step(BattleEntity entity, float delta) {
		timer += delta;
		// A missing target point still uses up the half-second check.
		if (timer < 0.5f) {
			return;
		} else {
			timer = 0;
			Vector2 targetPoint = entity.getPrimaryDevice().getTargetPoint();
			if (targetPoint == null) {
				return;
			} else {
				FighterSteering movement = entity.getMovement();
				if (entity.getPosition().dst2(targetPoint) < rangeSquared && pursuing) {
					movement.releaseAim();
				} else {
					pursuing = true;
					float x = targetPoint.x;
					float y = targetPoint.y;
					if (x > ArenaBounds.maxX) {
						x = ArenaBounds.maxX;
					}
					if (x < ArenaBounds.minX) {
						x = ArenaBounds.minX;
					}
					if (y > ArenaBounds.maxY) {
						y = ArenaBounds.maxY;
					}
					if (y < ArenaBounds.minY) {
						y = ArenaBounds.minY;
					}
					movement.setTarget(x, y);
				}
			}
		}
	}

}
