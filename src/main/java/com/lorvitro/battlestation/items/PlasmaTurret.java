/*
 * A visible plasma turret that draws its faction's sprite at the turret angle. fire() launches a
 * speed-200 projectile along the angle without any range check, with range set to 1000. setLevel()
 * shortens reload by 0.05 and adds 5 damage per level.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;

public class PlasmaTurret extends Turret {
	private final Animation plasmaSprite;

	public PlasmaTurret(final BattleEntity owner) {
		super(owner);
		setAimTolerance(defaultValue);
		// This call comes after the defaultValue call, so the tolerance ends at 150.
		setAimTolerance(150);
		plasmaSprite = Item.Plasma.getSprite(owner.faction);
		setRange(1000);
	}

	@Override
	protected void fire() {
		final float vx = 200*MathUtils.cosDeg(angle), vy = 200*MathUtils.sinDeg(angle);
		PlayScreen.particleManager.launchProjectile(position.x, position.y, angle, vx, vy, damage, side, priority);
	}

	@Override
	public void draw(final Scene spriteBatch) {
		spriteBatch.drawRegionScaled(plasmaSprite, 0, position.x, position.y, angle);
	}

	@Override
	public Item getItem() {
		return Item.Plasma;
	}

	@Override
	public void setLevel(final int level) {
		// Level 10 gives reload 1.1 and damage 151.
		setBaseReload(1.6f - (level/20f));
		setBaseDamage(101+(level*5));
	}

}
