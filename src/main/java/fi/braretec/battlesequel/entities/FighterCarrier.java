/*
 * Builds fighters through updateFighters and holds them in a docked queue, which is reused before
 * the base class makes new ones. Each launched fighter is set to InHangar and tracked in launched.
 * advance switches it to Launched once its age passes half a second. updateFighters also raises
 * fightersAvailable and adds one crew member per fighter.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.utils.XmlNode;

import java.util.Iterator;

/**
 * Hangar that cannot be targeted and is not drawn. Fighters queued by
 * {@link #updateFighters()} are launched first; launched fighters stay
 * in the hangar state for a short while before they fly off.
 */
public class FighterCarrier extends RaceHangar {
	private Array<Fighter> docked;
	/**
	 * Fighters launched but not yet released. advance drops each one once it is older than 0.5.
	 */
	Array<Fighter> launched;
	private Shape bounds;

	public FighterCarrier(BattleEntity owner, Races races) {
		super(owner, races);
		docked = new Array<Fighter>();
		launched = new Array<Fighter>();
		// Overrides the base hangar limits with room for 1000 fighters and a launch interval of
		// 1000.
		capacity = 1000;
		launchInterval = 1 * 1000;
		//collider placed far away from the play area
		bounds = new Circle(-2000, 20000, 1);
	}

	@Override
	public Shape getCollider() {
		return bounds;
	}


	@Override
	public boolean canTarget(AttackPriority priority) {
		return false;
	}

	@Override
	protected void saveExtra(XmlNode save) {
		super.saveExtra(save);
		// Adds a "bo" flag to the save, next to the base hangar data.
		save.put("bo", true);
	}

	@Override
	public void saveState(XmlNode data) {
		super.saveState(data);
	}

	@Override
	public void draw(Scene scene) {
	}

	@Override
	protected Fighter createFighter() {
		// Docked fighters come out in the order updateFighters added them. Only when none are left
		// does the base class build a new one.
		if (docked.size > 0)
			return docked.removeIndex(0);
		return super.createFighter();
	}

	@Override
	public void advance(float delta) {
		super.advance(delta);
		//finish launch sequence
		for (Iterator<Fighter> fighterIterator = launched.iterator(); fighterIterator.hasNext(); ) {
			Fighter fighter = fighterIterator.next();
			// The iterator's remove lets released fighters leave the list during the loop. A
			// fighter whose age is still 0.5 or less waits for a later advance.
			if (fighter.getAge() > 0.5f) {
				fighter.setStatus(Fighter.Status.Launched);
				fighterIterator.remove();
			}
		}
	}

	@Override
	protected Fighter launchFighter() {
		Fighter fighter = super.launchFighter();
		fighter.setStatus(Fighter.Status.InHangar);
		launched.add(fighter);
		return fighter;
	}

	public Fighter updateFighters() {
		Fighter fighter;
		fightersAvailable++;
		// An owner whose faction matches the races' side gets a NewFighter; any other faction gets
		// a plain Fighter.
		if (owner.faction == races.toSide())
			fighter = new NewFighter(races);
		else
			fighter = new Fighter(owner.faction);
		docked.add(fighter);
		owner.getCrew().addCrew(1);
		return fighter;
	}
}
