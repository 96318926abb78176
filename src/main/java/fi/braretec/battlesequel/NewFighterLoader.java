/*
 * Creates a NewFighter from a node's "race" and places it at the origin. The "s" side is applied
 * separately, and only when it differs from race.toSide().
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlNode;

class NewFighterLoader
implements EntityFactory {
    final EntityRegistry registry;

    NewFighterLoader(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getAttribute("s"));
        Races race = Races.valueOf(node.getAttribute("race"));
        NewFighter entity = new NewFighter(race);
        // The constructor takes only the race, so any side other than race.toSide() has to be set
        // afterwards.
        if (side != race.toSide()) {
            entity.setSide(side);
        }
        // loadAll calls entity.load(node) on the result after this returns.
        entity.setPosition(0.0f, 0.0f);
        return entity;
    }
}
