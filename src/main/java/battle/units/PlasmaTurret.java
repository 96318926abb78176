/*
 * A plasma turret with range 1000 that draws its faction's plasma sprite and spawns plasma shots
 * moving at 200 along its heading. Unlike the missile turrets, fire does no range check before
 * spawning.
 */
package battle.units;

import animdata.SpriteAnimation;
import app.display.ScreenView;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;

/**
 * a turret for plasma cannons
 */
public final class PlasmaTurret extends TurretBase2 {

	private final SpriteAnimation sprite;

	/**
	 * creates a new turret that shoots plasma
	 */
	public PlasmaTurret(final Ship ship) {
		super(ship);
		setLevel(level); // call initially
		aimTolerance = 150f;
		sprite = Item.Plasma.getSideAnimation(ship.faction);
		setRange(1000);
	}

	@Override
	public final void applyLevel(final int level) {
		// Example: level 2 gives cooldown 1.6 - 0.1 = 1.5 and damage 111.
		setCooldown(1.6f - level / 20f);
		setDamage(100 + 1 + level * 5);
	}

	@Override
	protected final void fire() {
		// Speed 200 equals getLeadSpeed, which keeps lead aim consistent with the shot.
		final float dx = MathUtils.cosDeg(heading) * 200f;
		final float dy = MathUtils.sinDeg(heading) * 200f;
		BaseStationScreen.stationInfo.spawnPlasma(position.x, position.y, heading, dx, dy, damage,
				side2, priority);
	}

	@Override
	public final Item getItem() {
		return Item.Plasma;
	}

	@Override
	protected int getLeadSpeed() {
		return 200; // the speed of the plasma shot
	}

	@Override
	public void draw(final ScreenView g) {
		g.drawFrameRotated(sprite, position.x, position.y, heading);
	}
}
