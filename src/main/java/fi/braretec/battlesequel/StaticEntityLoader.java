/*
 * Handles Fighter2 nodes by passing them to Fighter2.setBody and returning null. loadAll then logs
 * a null instance and moves to the next node.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;

import fi.braretec.utils.XmlNode;

class StaticEntityLoader
implements EntityFactory {
    final EntityRegistry registry;

    StaticEntityLoader(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        // Only restores shared state; no instance is created.
        Fighter2.setBody(node);
        return null;
    }
}
