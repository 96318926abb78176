/*
 * Builds an AlienMotherShip for an XML node whose attribute "s" holds the name of its Side.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienMotherShip;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.utils.XmlNode;

class AlienMotherShipFactory implements EntityFactory {
	final EntityRegistry owner;

	AlienMotherShipFactory(EntityRegistry owner) {
		this.owner = owner;
	}

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getString("s"));
        AlienMotherShip enemy = new AlienMotherShip();

        // Only non-Red sides are set, so a Red node leaves the side the new ship starts with.
        if(side != Side.Red)
            enemy.setSide(side);
        return enemy;
    }
}
