/*
 * Runs the same two-phase cycle as OrbitAi around the primary device's target point, with three
 * changes. moveTimer only advances while there is a target point, and without one the entity
 * resumes moving. The straight phase adds the weapon offsets while tracking and toggles the aim
 * weapon's tracking by distance. The sidestep phase adds no offsets.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.AbstractTurret;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.chain.ChainHandler;
import fi.braretec.framework.math.Angles;

public class SkirmishAi implements ChainHandler<BattleEntity> {
	private final AbstractTurret weapon;
	private float timer;
	private float direction;
	private final FighterSteering movement;
	private int stepCount;
	/**
	 * Records whether the aim weapon was tracking when it was set; step toggles tracking only if
	 * it was, and its own toggles never update this value.
	 */
	private boolean weaponLoaded;
	private AbstractTurret aimWeapon;
	private float interval;
	private float moveTimer;

	public SkirmishAi(BattleEntity entity) {
		chooseDirection();
		this.movement = entity.getMovement();
		weapon = entity.getPrimaryDevice();

		setAimWeapon(weapon);
		interval = 4.5f;
	}

	public void setAimWeapon(AbstractTurret aimWeapon) {
		this.aimWeapon = aimWeapon;
		this.weaponLoaded = this.aimWeapon.isTracking();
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
		stepCount += 1;
		if (stepCount > 1000) {
			chooseDirection();
		}
		Vector2 targetPoint = weapon.getTargetPoint();
		if (targetPoint == null) {
			movement.resumeMoving();
		} else {
			moveTimer += delta;
			if (moveTimer > 2) {
				float x = targetPoint.x;
				float y = targetPoint.y;
				// The offsets are read before this step's tracking change takes effect.
				if (weapon.isTracking()) {
					x += weapon.getOffsetX();
					y += weapon.getOffsetY();
				}
				float distanceSquared = targetPoint.dst2(entity.getPosition());
				// The squared distance is compared with aimWeapon.getDamage() as it stands. Beyond
				// it, moveTimer gains 6 times delta per step, e.g. 0.096 at delta 0.016, which
				// shortens the straight phase.
				if (distanceSquared > aimWeapon.getDamage()) {
					moveTimer += delta * 5;
				} else if (distanceSquared < 50 * 50) {
					if (weaponLoaded) {
						aimWeapon.setTracking(false);
					}
				} else {
					if (weaponLoaded) {
						aimWeapon.setTracking(true);
					}
				}

				movement.setTarget(x, y);
				movement.stopMoving();
				// With the default interval of 4.5, the straight phase lasts up to 2.5 seconds.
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
				Angles.scratch.x = targetPoint.x;
				Angles.scratch.y = targetPoint.y;
				float heading = Angles.angleTo(entity.getPosition(), targetPoint);
				heading += direction;
				Angles.moveByAngle(Angles.scratch, heading, false, 200);

				float x = Angles.scratch.x;
				float y = Angles.scratch.y;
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
