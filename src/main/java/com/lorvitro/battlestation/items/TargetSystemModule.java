/*
 * A non-drawing item with aim tolerance 360 and range 2000. canTarget() always returns false, and
 * both fire() and setLevel() do nothing, so only the base turret behaviour acts on it.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.graphics.Scene;

public class TargetSystemModule extends AbstractTurret {

	public TargetSystemModule( final BattleEntity owner) {
		super(owner, 0);
		setAimTolerance(360);
		setRange(2000);
	}

	@Override
	public void draw(final Scene spriteBatch) {
		//nothing to draw
	}

	@Override
	public Item getItem() {
		return Item.TargetSystem;
	}

	@Override
	public boolean canTarget(final AttackPriority priority) {
		return false;
	}

	@Override
	protected void fire() {}

	@Override
	public void setLevel(final int level) {
	}
}
