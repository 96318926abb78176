/*
 * Builds one battle entity from its saved XML node.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.utils.XmlNode;

interface EntityFactory {

    BattleEntity create(XmlNode node);
}
