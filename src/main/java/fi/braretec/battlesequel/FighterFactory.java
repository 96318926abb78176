package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;

import fi.braretec.utils.XmlNode;

/**
 * Builds a Fighter for its saved side, which also picks its sprite.
 */
class FighterFactory
implements EntityFactory {
    final EntityRegistry registry;

    FighterFactory(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        // "s" must name a Side constant, or valueOf throws.
        Side side = Side.valueOf(node.getAttribute("s"));
        return new Fighter(side);
    }
}
