/*
 * A fixed missile turret whose stats are set once in the constructor. It reports no targetable
 * priority and draws nothing. On fire it spawns a missile through the station info, travelling
 * along its current heading at speed 50.
 */
package battle.units;

import app.display.ScreenView;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;

/**
 * a missile turret
 */
public final class MissileLauncher extends AimingTurret {

	/**
	 * creates a new missile turret
	 */
	public MissileLauncher(final Ship ship) {
		super(ship, 0);
		setCooldown(2);
		setDamage(100);
		aimTolerance = 30f;
		setRange(450);
	}

	@Override
	public final void applyLevel(final int level) {
		// nothing
	}

	@Override
	public boolean canTarget(final AttackPriority type) {
		return false;
	}

	@Override
	public void draw(final ScreenView g) {
		// nothing
	}

	@Override
	protected final void fire() {
		// Comparing squared distances avoids a square root, and an out-of-range target fires
		// nothing.
		if (targetPos.dst2(position) > rangeSq) return;
		// Speed 50 matches getLeadSpeed, so aim lead uses the missile's real speed.
		final float dx = MathUtils.cosDeg(heading) * 50f;
		final float dy = MathUtils.sinDeg(heading) * 50f;
		BaseStationScreen.stationInfo.spawnMissile(position.x, position.y, heading, dx, dy,
				range, damage, side2, priority, targetShip);
	}

	@Override
	public final Item getItem() {
		return Item.Missile;
	}

	@Override
	protected int getLeadSpeed() {
		return 50; // for missiles we just use the speed of the missile
	}
}
