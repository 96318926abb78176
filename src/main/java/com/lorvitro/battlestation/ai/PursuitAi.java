/*
 * Pursues one target entity. Once the target is dead or detached, the entity's target is cleared.
 * When within 300 units of it, with a weapon target point within 250, the entity's target node
 * steers. Otherwise, every 0.2 seconds the entity steers to a point 50 units from the target.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.AbstractTurret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.chain.ChainHandler;
import fi.braretec.framework.math.Angles;

public class PursuitAi implements ChainHandler<BattleEntity> {
	private final FighterSteering movement;
	private final BattleEntity target;
	private final AbstractTurret weapon;
	private float timer;
	private float heading;

	public PursuitAi(BattleEntity self, BattleEntity target) {
		this.target = target;
		movement = self.getMovement();
		weapon = self.getPrimaryDevice();
	}

	@Override
	public void begin(BattleEntity entity) {
		heading = BaseGame.random.nextInt(360);
	}

	@Override
	public void end(BattleEntity entity) {
	}

	@Override
	public void step(BattleEntity entity, float delta) {
		Vector2 targetPoint = target.getPosition();

		if (target.getHealth() <= 0 || target.isDetached()) {
			entity.clearTarget();
			return;
		}

		if (entity.getPosition().dst2(targetPoint) > 300 * 300) {
			timer += delta;
		} else if (weapon.getTargetPoint() != null) {
			if (weapon.getTargetPoint().dst2(entity.getPosition()) < 250 * 250) {
				ChainHandler<BattleEntity> propel = entity.getTargetNode();
				propel.step(entity, delta);
				return;
			} else {
				timer += delta;
			}
		} else {
			timer = timer + delta;
		}

		// The timer only advances outside the target-node branch, so handing over to that branch
		// pauses the 0.2 second countdown.
		if (timer > 0.2f) {
			Vector2 myPoint = entity.getPosition();
			float distance = myPoint.dst2(targetPoint);
			float ratio = distance / (50 * 50f);
			heading = Angles.angleBetween(targetPoint.x, targetPoint.y, myPoint.x, myPoint.y);
			if (heading < 0) {
				heading += 360;
			}
			// The angle from Angles.angleBetween, shifted up by 360 when negative, gains 25
			// degrees plus 8 per 2500 of squared distance: 100 units away gives ratio 4 and adds
			// 57.
			heading += ratio * 8 + 25;

			float tx = targetPoint.x + MathUtils.cosDeg(heading) * 50;
			float ty = targetPoint.y + 50 * MathUtils.sinDeg(heading);
			movement.setTarget(tx, ty);

			timer = 0;
		}

	}

}
