package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.utils.XmlNode;

/**
 * Builds the UnknownBoss, which is always of Race4; a saved side other than that is set on it.
 */
class UnknownBossFactory
implements EntityFactory {
    final EntityRegistry registry;

    UnknownBossFactory(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        // "s" must name a Side constant, or valueOf throws.
        Side side = Side.valueOf(node.getAttribute("s"));
        UnknownBoss enemy = new UnknownBoss();
        if (side != Side.Race4) {
            enemy.setSide(side);
        }
        return enemy;
    }
}
