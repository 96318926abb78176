/*
 * Saves a reinforcements popup type by adding a child node to the given root, named with the
 * type's string form.
 */
package fi.braretec.battlesequel.items;

import fi.braretec.battlesequel.screens.ReinforcementsScreen.ReinforcementsPopup;
import fi.braretec.utils.XmlNode;

class PopupTypeSaver {
    ReinforcementsPopup.Type type;

    public PopupTypeSaver(ReinforcementsPopup.Type type){
        this.type = type;
    }

    final void writeTo(XmlNode root) {
        root.addChild(type.toString());
    }
}
