package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class ShieldEnableListener implements Callback {
    final ItemSettingsPopup owner;
    private final Hangar hangar;

    ShieldEnableListener(ItemSettingsPopup owner, Hangar hangar)
    {
        this.owner = owner;
        this.hangar = hangar;
    }

    /**
     * Turns the hangar upgrade on and passes true to edenText.showFighterShield with the popup's
     * speech box.
     */
    @Override
    public void onSelect() {
        hangar.setUpgraded(true);
        EdenSpeechBox.edenText.showFighterShield(true, owner.speechBox);
    }
}
