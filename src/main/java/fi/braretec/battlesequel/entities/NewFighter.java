package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.GatlingMount;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;
import com.lorvitro.battlestation.items.LaserTurret;

import fi.braretec.utils.XmlNode;

/**
 * Fighter whose weapons and health depend on race. Race is kept so it can be saved.
 */
public class NewFighter extends Fighter {

	private final Races race;

	public NewFighter(Races r) {
		// The side comes from the race, not from the caller.
		super(r.getFighterName(), r.getFighterSide());
		tint = Color.WHITE;
		this.race = r;

		// Base health of 100. Race1 and Race4 raise both max and current health to 150, and other
		// races keep 100.
		setHealth(100);

		switch (r) {
		case Race1:
			mainWeapon = new GatlingMount(this);
			maxHealth = 150;
			setHealth(150);

			mainWeapon.setTracking(false);
			secondaryWeapon.setTracking(false);
			break;

		case Race3:
			mainWeapon = new LaserTurret(this, 10);
			((LaserTurret) mainWeapon).idleRotate(0.12f);
			((LaserTurret) mainWeapon).setRange(190);

			mainWeapon.setTracking(false);
			secondaryWeapon.setTracking(false);
			break;
		case Race4:
			effects.setEnabled(true);
			maxHealth = 150;
			setHealth(150);

			mainWeapon = new LaserTurret(this, 12);
			((LaserTurret) mainWeapon).idleRotate(0.12f);
			((LaserTurret) mainWeapon).setRange(140);

			mainWeapon.setTracking(false);
			secondaryWeapon.setTracking(false);
			break;
		}
	}

	/**
	 * Intentionally empty: weapons are fixed by race and hangar weapon choices are ignored.
	 */
	@Override
	public void setWeapon(final FighterWeapon weapon) {
	}

	@Override
	protected void save(final XmlNode node) {
		super.save(node);
		// Saved under "race" as the enum's toString value.
		node.setAttribute("race", race.toString());
	}
}
