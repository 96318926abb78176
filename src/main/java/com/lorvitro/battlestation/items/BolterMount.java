/*
 * Fixed-stat bolter mount with 0.3 s reload, 10 damage, a 20 degree arc and 250 range, firing
 * straight along its angle with tracking off; it draws nothing and ignores level.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.Bullets;
import fi.braretec.framework.graphics.Scene;

public class BolterMount extends AbstractTurret {

	public BolterMount(BattleEntity owner) {
		super(owner, 0);

		this.setBaseReload(0.3f);
		this.setBaseDamage(10);
		this.setAimTolerance(20f);
		this.setRange(250);
		this.tracking = false;
	}

	@Override
	protected void fire() {
		// Out-of-range shots are skipped, yet advance still resets the cooldown.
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
	public void draw(Scene spriteBatch) {}

	@Override
	public boolean canTarget(AttackPriority component) {
		// Hull-priority enemy turrets can aim at this mount; no other priority picks it.
		return component == AttackPriority.Hull;
	}

	@Override
	public Item getItem() {
		return Item.Bolter;
	}

	@Override
	public void setLevel(int value) {}
}
