/*
 * A visible missile turret that draws its faction's missile sprite at the turret angle. fire()
 * skips shots whose target point lies beyond rangeSquared. Otherwise it launches a speed-50
 * projectile carrying range, damage, side, priority and target. setLevel() trades reload time for
 * level and adds damage.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;

public class MissileTurret extends Turret {
	private final Animation missileSprite;

	public MissileTurret(final BattleEntity owner) {
		super(owner);
		missileSprite = Item.Missile.getSprite(owner.faction);
		setAimTolerance(120);
		setAimTolerance(defaultValue);
		setRange(500);
		tracking = false;
	}

	@Override
	public void draw(final Scene spriteBatch) {
		spriteBatch.drawRegionScaled(missileSprite, 0, position.x, position.y, angle);
	}

	@Override
	public Item getItem() {
		return Item.Missile;
	}

	@Override
	protected void fire() {
		if (targetPoint.dst2(position) > rangeSquared)
			return;

		// Speed 50 along angle, the same projectile call as MissileLauncher.
		final float vx = 50*MathUtils.cosDeg(angle), vy = 50*MathUtils.sinDeg(angle);
		PlayScreen.particleManager.launchProjectile(position.x, position.y, angle, vx, vy, range, damage, side, priority, target);
	}

	@Override
	public void setLevel(final int level) {
		// Each level cuts reload by 0.05 and adds 5 damage: level 10 gives reload 1.5 and damage
		// 150.
		setBaseReload(2 - (level/20f));
		setBaseDamage(100+(level*5));
	}

}
