/*
 * Abstract base for the ships above. It keeps each ship's race and adds it as a "race" attribute
 * after the superclass's extra save data.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;

import fi.braretec.utils.XmlNode;
import fi.braretec.utils.XmlElement;
import com.lorvitro.battlestation.entities.Ship;

public abstract class NewShip extends Ship {

	protected final Races race;

	public NewShip(final String name, final Side faction, final Races race) {
		super(name, faction);
		this.race = race;
	}

	@Override
	protected void saveExtra(final XmlElement node) {
		super.saveExtra(node);
		node.setAttribute("race", race.toString());
	}
}
