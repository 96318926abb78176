/*
 * Turns a saved Battleship node into an entity built from its "race" and "s" attributes.
 * EntityRegistry maps the Battleship class name to this loader and calls create during loadAll.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlNode;

class BattleshipLoader
implements EntityFactory {
    final EntityRegistry registry;

    BattleshipLoader(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getAttribute("s"));
        Races race = Races.valueOf(node.getAttribute("race"));
        Battleship enemy = new Battleship(race, side);
        // Side already goes to the constructor; setSide is added on top only when it differs from
        // race.toSide().
        if (side != race.toSide()) {
            enemy.setSide(side);
        }
        return enemy;
    }
}
