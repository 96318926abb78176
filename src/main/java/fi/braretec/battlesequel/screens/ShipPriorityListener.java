/*
 * Callback for one ship-priority option: on select it writes its fixed priority into the popup's
 * target strategy and has the Eden text show it in the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class ShipPriorityListener implements Callback {
    final ItemSettingsPopup owner;
    private final ShipPriority priority;

    ShipPriorityListener(ItemSettingsPopup owner, ShipPriority priority){
        this.owner = owner;
        this.priority = priority;
    }

    @Override
    public void onSelect() {
        owner.targetStrategy.shipPriority = priority;
        EdenSpeechBox.edenText.showPriority(priority, owner.speechBox);
    }
}
