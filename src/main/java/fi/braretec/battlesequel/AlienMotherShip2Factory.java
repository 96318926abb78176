/*
 * Builds an AlienMotherShip2 for an XML node whose attribute "s" holds the name of its Side.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienMotherShip2;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.utils.XmlNode;

class AlienMotherShip2Factory implements EntityFactory {
	final EntityRegistry owner;

	AlienMotherShip2Factory(EntityRegistry owner) {
		this.owner = owner;
	}

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getString("s"));
        AlienMotherShip2 enemy = new AlienMotherShip2();

        // Red is never passed to setSide, so a Red node keeps the side the new ship starts with.
        if(side != Side.Red)
            enemy.setSide(side);
        return enemy;
    }
}
