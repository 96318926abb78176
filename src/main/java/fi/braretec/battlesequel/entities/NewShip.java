package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlNode;

/**
 * Base for race-built ships. Race is fixed at construction and saved with the entity.
 */
public abstract class NewShip extends BattleEntity {

	protected final Races race;

	public NewShip(final String name, final Side faction, final Races race) {
		super(name, faction);
		this.race = race;
	}

	@Override
	protected void save(final XmlNode node) {
		super.save(node);
		// Adds the race under "race" after the base attributes.
		node.setAttribute("race", race.toString());
	}
}
