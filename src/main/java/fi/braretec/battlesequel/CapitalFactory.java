/*
 * Rebuilds a Capital from a saved entity element, passing the Side named by "s" and the Races
 * named by "race" to the constructor.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlNode;

/**
 * Builds a Capital of the saved race, as BattleshipLoader does for a Battleship.
 */
class CapitalFactory
implements EntityFactory {
    final EntityRegistry registry;

    CapitalFactory(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getAttribute("s"));
        Races race = Races.valueOf(node.getAttribute("race"));
        Capital enemy = new Capital(race, side);
        // setSide is also called only when the saved side differs from race.toSide(); a ship saved
        // on its race's own side skips it.
        if (side != race.toSide()) {
            enemy.setSide(side);
        }
        return enemy;
    }
}
