/*
 * Turns a saved entity element back into an AlienBaller, restoring only the side kept in its "s"
 * attribute; the EntityRegistry is held as owner.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.utils.XmlNode;

/**
 * Same as AlienMotherShipFactory, but builds an AlienBaller.
 */
class AlienBallerFactory implements EntityFactory {
	final EntityRegistry owner;

	AlienBallerFactory(EntityRegistry owner) {
		this.owner = owner;
	}

    @Override
    public BattleEntity create(XmlNode node) {
        // A name that is no Side constant makes valueOf throw.
        Side side = Side.valueOf(node.getString("s"));
        AlienBaller enemy = new AlienBaller();

        if(side != Side.Red)
            enemy.setSide(side);
        return enemy;
    }
}
