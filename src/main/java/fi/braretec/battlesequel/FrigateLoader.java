/*
 * Creates a Frigate from a saved node's "race" and "s" attributes for the registry's load loop.
 * Both go to the constructor, and setSide is called again only when the side differs from the
 * race's own side.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlNode;

class FrigateLoader
implements EntityFactory {
    final EntityRegistry registry;

    FrigateLoader(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getAttribute("s"));
        Races race = Races.valueOf(node.getAttribute("race"));
        Frigate enemy = new Frigate(race, side);
        if (side != race.toSide()) {
            enemy.setSide(side);
        }
        return enemy;
    }
}
