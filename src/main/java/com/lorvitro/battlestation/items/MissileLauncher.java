/*
 * A missile item with nothing to draw, whose canTarget() always returns false. fire() launches a
 * projectile only when the target point is within rangeSquared. The projectile carries range,
 * damage, side, priority and target, and moves at speed 50 along the current angle. setLevel()
 * changes nothing, so reload 2, damage 100 and range 450 stay fixed.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.graphics.Scene;

public class MissileLauncher extends AbstractTurret {

	public MissileLauncher( final BattleEntity owner) {
		super(owner, 0);
		setBaseReload(2);
		setBaseDamage(100);
		setAimTolerance(30);
		setRange(450);
	}

	@Override
	public void draw(final Scene spriteBatch) {
		//nothing to draw
	}

	@Override
	public Item getItem() {
		return Item.Missile;
	}

	@Override
	public boolean canTarget(final AttackPriority priority) {
		return false;
	}

	@Override
	protected void fire() {
		if (targetPoint.dst2(position) > rangeSquared)
			return;

		// Velocity is 50 along angle: at angle 90 it is (0, 50), at angle 0 it is (50, 0).
		final float vx = 50*MathUtils.cosDeg(angle), vy = 50*MathUtils.sinDeg(angle);
		PlayScreen.particleManager.launchProjectile(position.x, position.y, angle, vx, vy, range, damage, side, priority, target);
	}

	@Override
	public void setLevel(final int level) {
	}

}
