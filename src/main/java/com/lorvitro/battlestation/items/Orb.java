/*
 * A turret with fixed stats: reload 0.6, damage 20 and range 350. It fires speed-200 bullets along
 * its facing only when the target point is within range. Its canTarget accepts only Hull, and it
 * draws nothing.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.Bullets;
import fi.braretec.framework.graphics.Scene;

public class Orb extends AbstractTurret {
	
	public Orb(BattleEntity owner) {
		// Passes 0 as the second argument, where Turret passes 10.
		super(owner, 0);
		setBaseReload(0.6f);
		setBaseDamage(20);
		setAimTolerance(20);
		setRange(350);
	}

	@Override
	protected void fire() {
		if (targetPoint.dst2(position) > rangeSquared) return;
		
		float vx = MathUtils.cosDeg(angle) * 200;
    	float vy = MathUtils.sinDeg(angle) * 200;
		Bullets.spawn(position.x, position.y, angle, vx, vy, damage, range, side, priority);
	}

	@Override
	public void draw(Scene scene) {
		
	}
	
	@Override
	public Item getItem() {
		return Item.Orb;
	}

	@Override
	public void setLevel(int level) {
		
	}


	@Override
	public boolean canTarget(AttackPriority p) {
		return p == AttackPriority.Hull;
	}
}
