/*
 * Defines a fighter that records its Races value and saves it as a "race" attribute. The
 * constructor sets a white tint and 100 health. For Race1, Race3 and Race4 it replaces mainWeapon
 * and turns off lead on both weapons; other races keep the superclass weapons. setWeapon is empty,
 * so the weapon chosen in the constructor stays.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.entities.Fighter;
import battle.units.HangarBase.Hangar.FighterWeapon;

import fi.braretec.utils.XmlNode;
import fi.braretec.utils.XmlElement;
import battle.units.LaserCannon;
import battle.units.MultiTurret;

public class NewFighter extends Fighter {

	private final Races race;

	public NewFighter(Races race) {
		super(race.getShip1Name(), race.toSide());
		tint = Color.WHITE;
		this.race = race;

		// Race1 and Race4 raise both maxHealth and health to 150; other races keep this value with
		// the inherited maxHealth.
		setHealth(100);

		switch (race) {
		case Race1:
			mainWeapon = new MultiTurret(this, 1);
			maxHealth = 150;
			setHealth(150);

			mainWeapon.setLead(false);
			secondaryWeapon.setLead(false);
			break;

		case Race3:
			mainWeapon = new LaserCannon(this, 10);
			((LaserCannon) mainWeapon).setBeamAlpha(0.12f);
			((LaserCannon) mainWeapon).setRange(190);

			mainWeapon.setLead(false);
			secondaryWeapon.setLead(false);
			break;
		case Race4:
			// Race4 fighters stop their shield.
			shield.stop();
			maxHealth = 150;
			setHealth(150);

			mainWeapon = new LaserCannon(this, 12);
			((LaserCannon) mainWeapon).setBeamAlpha(0.12f);
			((LaserCannon) mainWeapon).setRange(140);

			mainWeapon.setLead(false);
			secondaryWeapon.setLead(false);
			break;
		}
	}

	@Override
	public void setWeapon(final FighterWeapon weapon) {
	}

	@Override
	protected void saveExtra(final XmlElement node) {
		super.saveExtra(node);
		// Written after the superclass data, under the key "race" with the enum's string form.
		node.setAttribute("race", race.toString());
	}
}
