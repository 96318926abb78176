package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class ShieldDisableListener implements Callback {
    final ItemSettingsPopup owner;
    private final Hangar hangar;

    ShieldDisableListener(ItemSettingsPopup owner, Hangar hangar)
    {
        this.owner = owner;
        this.hangar = hangar;
    }

    /**
     * Turns the hangar upgrade off and passes false to edenText.showFighterShield with the popup's
     * speech box.
     */
    @Override
    public void onSelect() {
        hangar.setUpgraded(false);
        EdenSpeechBox.edenText.showFighterShield(false, owner.speechBox);
    }
}
