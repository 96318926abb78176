/*
 * Hangar bound to one race. createFighter builds a race-specific NewFighter when the owner's
 * faction equals that race's side, and a plain Fighter of the owner's faction otherwise. saveExtra
 * writes the race string under "race" after the base hangar's own data.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar;

import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlNode;

public class RaceHangar extends Hangar {

    protected final Races races;

    public RaceHangar(BattleEntity owner, Races races) {
        super(owner);
        this.races = races;
    }

    @Override
    protected Fighter createFighter() {
        return owner.faction == races.toSide() ? new NewFighter(races) : new Fighter(owner.faction);
    }

    @Override
    protected void saveExtra(XmlNode root) {
        super.saveExtra(root);
        root.setString("race", races.toString());
    }
}
