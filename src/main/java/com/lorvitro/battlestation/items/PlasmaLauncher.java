/*
 * A plasma item with nothing to draw, whose canTarget() always returns false. fire() launches a
 * speed-200 projectile along the angle with damage, side and priority. It does not check range or
 * pass a target. The constructor's damage 135 and reload 1 hold until setLevel() replaces them.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.graphics.Scene;

public class PlasmaLauncher extends AbstractTurret {

	public PlasmaLauncher( final BattleEntity owner) {
		super(owner, 0);
		setBaseReload(1);
		setBaseDamage(135);
		setAimTolerance(10);
	}

	@Override
	public void draw(final Scene spriteBatch) {
		//nothing to draw
	}

	@Override
	public Item getItem() {
		return Item.Plasma;
	}

	@Override
	public boolean canTarget(final AttackPriority priority) {
		return false;
	}

	@Override
	protected void fire() {
		final float vx = 200*MathUtils.cosDeg(angle), vy = 200*MathUtils.sinDeg(angle);
		PlayScreen.particleManager.launchProjectile(position.x, position.y, angle, vx, vy, damage, side, priority);
	}

	@Override
	public void setLevel(final int level) {
		// Level 4 gives reload 1.4 and damage 121, so setLevel(0) lowers damage to 101 from the
		// constructor's 135.
		setBaseReload(1.6f - (level/20f));
		setBaseDamage(101+(level*5));
	}

}
