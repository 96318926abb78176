/*
 * Drawn gatling turret built on Turret: level raises damage and range while reload stays 0.07 s,
 * and each shot scatters up to 5 degrees either side.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.Bullets;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;

public class GatlingTurret extends Turret {
	private final Animation sprite;

	public GatlingTurret(BattleEntity owner) {
		super(owner);

		this.setSpeed(this.defaultSpeed);
		this.setAimTolerance(150);
		this.sprite = Item.Gatling.getSprite(owner.faction);
	}

	@Override
	protected void fire() {
		if (this.targetPoint.dst2(this.position) > this.rangeSquared) {
			return;
		}

		// nextFloat lies in [0, 1), so the spread spans -5 up to just under 5 degrees; the spawn
		// angle argument stays unspread.
		float fireAngle = this.angle + BaseGame.random.nextFloat() * 10 - 5;
		float vx = MathUtils.cosDeg(fireAngle) * 200;
		float vy = MathUtils.sinDeg(fireAngle) * 200;
		Bullets.spawnGatling(this.position.x,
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
		return Item.Gatling;
	}

	@Override
	public void setLevel(int level) {
		this.setBaseReload(0.07f);
		// Level 4 gives damage 13 and range 220.
		this.setBaseDamage(5 + level * 2);
		this.setRange(200 + level * 5);
	}
}
