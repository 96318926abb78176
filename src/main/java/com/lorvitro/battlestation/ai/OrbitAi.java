/*
 * Circles an entity around its primary device's target point in a repeating cycle. For the first 2
 * seconds of moveTimer, it sidesteps every 0.2 seconds to a point turned 90 degrees to one side of
 * the heading toward the target. It then steers straight at the target each step until moveTimer
 * passes interval (4.5 by default, so 2.5 seconds). Leaving the arena during the straight phase
 * restarts the cycle. The side is picked at random, and picked again after 1000 steps.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.AbstractTurret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.chain.ChainHandler;
import fi.braretec.framework.math.Angles;

public class OrbitAi implements ChainHandler<BattleEntity> {
	private final AbstractTurret weapon;
	private float timer;
	/**
	 * Either -90 or 90, added to the heading toward the target.
	 */
	private float direction;
	private final FighterSteering movement;
	private int stepCount;
	private float interval;
	private float moveTimer;

	public OrbitAi(BattleEntity entity) {
		chooseDirection();
		this.movement = entity.getMovement();
		weapon = entity.getPrimaryDevice();
		interval = 4.5f;
	}

	private void chooseDirection() {
		if (BaseGame.random.nextBoolean()) {
			direction = -90;
		} else {
			direction = 90;
		}
		stepCount = 0;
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
		moveTimer += delta;
		stepCount += 1;
		if (stepCount > 1000) {
			chooseDirection();
		}
		// The timers keep running without a target point, so a target appearing after 2 seconds
		// starts in the straight phase.
		Vector2 targetPoint = weapon.getTargetPoint();
		if (targetPoint != null) {
			if (moveTimer > 2) {
				float x = targetPoint.x;
				float y = targetPoint.y;
				movement.setTarget(x, y);
				movement.stopMoving();
				if (moveTimer > interval) {
					moveTimer = 0;
				}
				float myx = entity.getX();
				float myy = entity.getY();
				if (myx > ArenaBounds.maxX) {
					moveTimer = 0;
				}
				if (myx < ArenaBounds.minX) {
					moveTimer = 0;
				}
				if (myy > ArenaBounds.maxY) {
					moveTimer = 0;
				}
				if (myy < ArenaBounds.minY) {
					moveTimer = 0;
				}
			} else if (timer > 0.2f) {
				timer = 0;
				// Angles.scratch is a shared static vector, so its result is copied into x and y
				// right after moveByAngle.
				Angles.scratch.x = targetPoint.x;
				Angles.scratch.y = targetPoint.y;
				float heading = Angles.angleTo(entity.getPosition(), targetPoint);
				heading += direction;
				Angles.moveByAngle(Angles.scratch, heading, false, 200);

				float x = Angles.scratch.x;
				float y = Angles.scratch.y;
				if (weapon.isTracking()) {
					x += weapon.getOffsetX();
					y += weapon.getOffsetY();
				}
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

	public void setInterval(float interval) {
		this.interval = interval;
	}
}
