/*
 * A repair module that targets nothing, draws nothing and ignores level changes. Its per-step
 * behaviour is whatever TurretBase.setSpeed does, since the override only forwards to it.
 */
package battle.units;

import app.display.ScreenView;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;

public final class RepairTurret extends TurretBase {

	public RepairTurret(final Ship ship) {
		super(ship, 10);
		Item.Repair.getSideAnimation(ship.faction);
		setLevel(level); // call initially
	}

	@Override
	public final void applyLevel(final int level) {
		// nothing
	}

	@Override
	public boolean canTarget(final AttackPriority type) {
		// Returns false for every priority, so this module is never chosen as a target.
		return false;
	}

	@Override
	public void draw(final ScreenView g) {
		// nothing
	}

	@Override
	public final Item getItem() {
		return Item.Repair;
	}

	@Override
	public void setSpeed(final float delta) {
		super.setSpeed(delta);
	}
}
