/*
 * Common contract for item definitions: XML writing, name, icon and description.
 */
package fi.braretec.battlesequel.items;

import fi.braretec.framework.assets.Animation;
import fi.braretec.utils.XmlNode;

public interface ItemDefinition {

    XmlNode writeTo(XmlNode root);

    String getName();

    Animation getIcon();

    String getDescription();
}
