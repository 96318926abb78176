/*
 * Fixed-stat rapid-fire mount with 0.1 s reload, 5 damage, a 25 degree arc and 250 range, adding
 * random spread per shot; it draws nothing and only Hull priority matches it.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.Bullets;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.Scene;

public class GatlingMount extends AbstractTurret {

	public GatlingMount(BattleEntity owner) {
		super(owner, 0);

		this.setBaseReload(0.1f);
		this.setBaseDamage(5);
		this.setAimTolerance(25f);
		this.setRange(250);
	}

	@Override
	protected void fire() {
		if (this.targetPoint.dst2(this.position) > this.rangeSquared) {
			return;
		}

		// Spread is uniform from -5 up to just under 5 degrees around the turret angle; only the
		// velocity uses it, the angle argument stays this.angle.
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
	public void draw(Scene spriteBatch) {}

	@Override
	public boolean canTarget(AttackPriority component) {
		return component == AttackPriority.Hull;
	}

	@Override
	public Item getItem() {
		return Item.Gatling;
	}

	@Override
	public void setLevel(int value) {}
}
