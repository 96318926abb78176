/*
 * Builds an AlienSonic for the registry's AlienSonic entry from the saved "s" side. setSide is
 * called only for sides other than Red, so a Red node leaves the side set by construction.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienSonic;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlNode;

class AlienSonicLoader
implements EntityFactory {
    final EntityRegistry registry;

    AlienSonicLoader(EntityRegistry registry) {
        this.registry = registry;
    }

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getAttribute("s"));
        AlienSonic enemy = new AlienSonic();
        if (side != Side.Red) {
            enemy.setSide(side);
        }
        return enemy;
    }
}
