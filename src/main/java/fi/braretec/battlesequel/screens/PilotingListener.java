/*
 * Callback for one piloting option in the hangar loadout: on select it sets the hangar's piloting
 * mode to its fixed value and has the Eden text describe that mode in the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.Piloting;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class PilotingListener implements Callback{
    final ItemSettingsPopup owner;
    private final Hangar hangar;
    private final Piloting piloting;

    PilotingListener(ItemSettingsPopup owner, Hangar hangar, Piloting piloting){
        this.owner = owner;
        this.hangar = hangar;
        this.piloting = piloting;
    }

    @Override
    public void onSelect() {
        hangar.setPiloting(piloting);
        EdenSpeechBox.edenText.showPiloting(piloting,owner.speechBox);
    }

}
