/*
 * Drawn bolter turret built on Turret whose stats come from setLevel; it fires single bolts at
 * speed 200 along the turret angle within a 150 degree arc.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.Bullets;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;

public class BolterTurret2 extends Turret {
	private final Animation sprite;

	public BolterTurret2(BattleEntity owner) {
		super(owner);

		this.setSpeed(this.defaultSpeed);
		this.setAimTolerance(150);
		this.sprite = Item.Bolter.getSprite(owner.faction);
	}

	@Override
	protected void fire() {
		if (this.targetPoint.dst2(this.position) > this.rangeSquared) {
			return;
		}

		float vx = MathUtils.cosDeg(this.angle) * 200;
		float vy = MathUtils.sinDeg(this.angle) * 200;

		Bullets.spawnBolter(this.position.x,
				this.position.y,
				this.angle,
				vx,
				vy,
				this.damage,
				this.range,
				this.side,
				this.priority);
	}

	@Override
	public void draw(Scene spriteBatch) {
		// Frame 0 of the faction sprite, rotated to the live turret angle.
		spriteBatch.drawRegionScaled(this.sprite, 0, this.position.x, this.position.y, this.angle);
	}

	@Override
	public Item getItem() {
		return Item.Bolter;
	}

	@Override
	public void setLevel(int level) {
		// Level 3 gives reload 0.33 - 3/55, about 0.275 s, damage 18 and range 215; from level 19
		// the base reload turns negative, which updateReload replaces with 0.016 when there is no
		// rate bonus.
		this.setBaseReload(0.33f - level / 55f);
		this.setBaseDamage(12 + level * 2);
		this.setRange(200 + level * 5);
	}
}
