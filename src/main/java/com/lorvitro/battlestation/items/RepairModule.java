/*
 * A repair item with nothing to draw, whose canTarget() always returns false. Its advance() only
 * defers to ItemBase. setLevel() records the level and a repairInterval of three per level, so
 * level 4 stores 12.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.graphics.Scene;

public class RepairModule extends ItemBase {
	private int level, repairInterval = 0;
	private final Animation repairSprite;

	public RepairModule( final BattleEntity owner) {
		super( owner, 10);
		repairSprite = Item.Repair.getSprite(owner.faction);
		setAimTolerance(defaultValue);
	}
	
	@Override
	public void draw(final Scene spriteBatch) {
	}
	
	@Override
	public Item getItem() {
		return Item.Repair;
	}

	@Override
	public void advance(final float dt) {
		super.advance(dt);
	}

	@Override
	public boolean canTarget(final AttackPriority priority) {
		return false;
	}

	@Override
	public void setLevel(final int level) {
		repairInterval = level*3;
		this.level = level;
	}
}
