/*
 * A queued reinforcement that holds only its popup type. writeOrder saves it as a child element
 * named after that type, which BuildController.load reads back.
 */
package fi.braretec.battlesequel.items;

import fi.braretec.battlesequel.screens.ReinforcementsScreen.ReinforcementsPopup;
import fi.braretec.utils.XmlElement;

final class ReinforcementOrder {

    ReinforcementsPopup.Type type;

    public ReinforcementOrder(ReinforcementsPopup.Type type) {
        this.type = type;
    }

    static void writeOrder(ReinforcementOrder order, XmlElement element) {
        element.addChild(order.type.toString());
    }
}
