/*
 * A levelled missile turret that draws its faction's missile sprite and spawns speed-50 missiles
 * along its heading when the target is within range. Upgrade level lowers the cooldown and raises
 * the damage.
 */
package battle.units;

import app.display.ScreenView;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import animdata.SpriteAnimation;

public final class MissileTurret extends TurretBase2 {

	private final SpriteAnimation sprite;

	public MissileTurret(final Ship ship) {
		super(ship);
		sprite = Item.Missile.getSideAnimation(ship.faction);
		aimTolerance = 120f;
		setLevel(level); // call initially
		setRange(500);
		useLead = false;
	}

	@Override
	public final void applyLevel(final int level) {
		// Example: level 4 gives cooldown 2 - 0.2 = 1.8 and damage 120.
		setCooldown(2f - level / 20f);
		setDamage(100 + level * 5);
	}

	@Override
	protected final void fire() {
		// A target beyond range, checked by squared distance, gets no missile.
		if (targetPos.dst2(position) > rangeSq) return;
		// Velocity is the heading in degrees turned into a vector of length 50.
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

	@Override
	public void draw(final ScreenView g) {
		g.drawFrameRotated(sprite, position.x, position.y, heading);
	}
}
