/*
 * Callback for one attack-priority option: on select it stores its fixed priority in the popup's
 * target strategy and has the Eden text announce it in the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class AttackPriorityListener implements Callback{
    final ItemSettingsPopup owner;
    private final AttackPriority priority;

    AttackPriorityListener(ItemSettingsPopup owner, AttackPriority priority){
        this.owner = owner;
        this.priority = priority;
    }

    @Override
    public void onSelect() {
        owner.targetStrategy.attackPriority = priority;
        EdenSpeechBox.edenText.showAttack(priority, owner.speechBox);
    }
}
