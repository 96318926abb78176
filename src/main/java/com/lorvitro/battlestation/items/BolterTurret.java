/*
 * A turret that fires bullets along its current facing, drawn with the owner faction's Bolter
 * sprite. Its level sets its range, reload and damage.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.Bullets;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;

public class BolterTurret extends Turret {
	private final Animation animation;
	
	public BolterTurret(BattleEntity owner) {
		super(owner);
		setSpeed(level);
		setAimTolerance(150);
		animation = Item.Bolter.getSprite(owner.faction);
		// This call comes last, so 550 is the starting range even if the level step above set one.
		setRange(550);
	}

	@Override
	protected void fire() {
		// The shot is skipped when the target point lies beyond range. The check compares squared
		// distances.
		if (targetPoint.dst2(position) > rangeSquared) return;
		
		// The velocity is the facing's unit vector scaled to 170. For example, angle 90 gives vx
		// of about 0 and vy of 170.
		float vx = MathUtils.cosDeg(angle) * 170;
    	float vy = MathUtils.sinDeg(angle) * 170;
		Bullets.spawn(position.x, position.y, angle, vx, vy, damage, range, side, priority);
	}

	@Override
	public void draw(Scene scene) {
		scene.drawRegionScaled(animation, 0, position.x, position.y, angle);
	}
	
	@Override
	public Item getItem() {
		return Item.Orb;
	}

	@Override
	public void setLevel(int level) {
		// At level 1 the range is 285 and the damage is 70.
		setRange(level * 5 + 280);
		// The reload factor shrinks linearly with level. Level 1 gives 1 - 1/55, about 0.982;
		// level 11 gives 0.8; level 55 gives 0.
		setBaseReload(1- ((float)level /55f) );
		setBaseDamage(level * 5 + 65);
	}
}
