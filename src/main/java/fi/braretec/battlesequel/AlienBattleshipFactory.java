/*
 * Rebuilds an AlienBattleship from a saved entity element; of the saved state, only the side in
 * the "s" attribute is read back.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBattleship;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.utils.XmlNode;

/**
 * Same as AlienMotherShipFactory, but builds an AlienBattleship.
 */
class AlienBattleshipFactory implements EntityFactory {
	final EntityRegistry owner;

	AlienBattleshipFactory(EntityRegistry owner) {
		this.owner = owner;
	}

    @Override
    public BattleEntity create(XmlNode node) {
        Side side = Side.valueOf(node.getString("s"));
        AlienBattleship enemy = new AlienBattleship();

        // A saved Red side leaves the side the constructor set; any other side is applied.
        if(side != Side.Red)
            enemy.setSide(side);
        return enemy;
    }
}
