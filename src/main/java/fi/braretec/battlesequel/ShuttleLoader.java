/*
 * Builds a Shuttle from the node's "a" attribute and "s" side, unlike the race-based loaders, and
 * sets it at the origin before loadAll applies the rest of the node.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.utils.XmlNode;

class ShuttleLoader
implements EntityFactory {
    final EntityRegistry registry;

    ShuttleLoader(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getAttribute("s"));
        String pic = node.getAttribute("a");
        Shuttle entity = new Shuttle(pic, side);
        entity.setPosition(0.0f, 0.0f);
        return entity;
    }
}
