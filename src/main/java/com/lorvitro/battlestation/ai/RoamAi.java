/*
 * Keeps an entity near and above its primary device's target point, or wandering when there is
 * none. Without a target point it picks a random home every 3 seconds. With one, every 2 seconds
 * it steers to 50 units from the target along the angle angleBetween gives for target and entity.
 * x is clamped to the arena and y is kept between 600 and maxY.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.chain.ChainHandler;
import fi.braretec.framework.math.Angles;

public class RoamAi implements ChainHandler<BattleEntity> {
	private float timer;

	@Override
	public void begin(BattleEntity entity) {
		timer = 0;
	}

	@Override
	public void end(BattleEntity entity) {
	}

	@Override
	public void step(BattleEntity entity, float delta) {
		boolean newHome = true;
		float targetY = 600;
		Vector2 targetPoint = entity.getPrimaryDevice().getTargetPoint();
		timer = timer + delta;
		if (targetPoint == null) {
			if (timer > 3) {
				timer = 0;
			} else {
				newHome = false;
			}
		} else {
			if (timer > 2) {
				timer = 0;
				float distSq = entity.getPosition().dst2(targetPoint);
				// distSq is squared, so 200 means about 14.1 units; at that range newHome stays
				// true and a home is picked instead.
				if (!(distSq < 200)) {
					float heading = Angles.angleBetween(targetPoint.x, targetPoint.y, entity.getX(), entity.getY());

					float tx = targetPoint.x + MathUtils.cosDeg(heading) * 50;
					float ty = targetPoint.y + MathUtils.sinDeg(heading) * 50;
					if (tx > ArenaBounds.maxX) {
						tx = ArenaBounds.maxX;
					}
					if (tx < ArenaBounds.minX) {
						tx = ArenaBounds.minX;
					}
					if (ty > ArenaBounds.maxY) {
						ty = ArenaBounds.maxY;
					}
					if (ty < targetY) {
						ty = targetY;
					}
					entity.getMovement().setTarget(tx, ty);
					newHome = false;
				}
			} else {
				newHome = false;
			}
		}
		// Pick a random spot in the upper area
		if (newHome) {
			// x falls in [40, 470) and y in [700, 1200).
			float homeX = BaseGame.random.nextFloat() * ArenaBounds.maxX + 40;
			float homeY = 700 + BaseGame.random.nextFloat() * 500;
			entity.getMovement().setTarget(homeX, homeY);
		}
	}

}
