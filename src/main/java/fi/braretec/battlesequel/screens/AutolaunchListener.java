/*
 * Callback for the On or Off autolaunch option: on select it sets the hangar's autolaunch flag to
 * its fixed value and has the Eden text report that choice in the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class AutolaunchListener implements Callback {
    final ItemSettingsPopup owner;
    private final Hangar hangar;
    private final boolean on;

    AutolaunchListener(ItemSettingsPopup owner, Hangar hangar, boolean on)
    {
        this.owner = owner;
        this.hangar = hangar;
        this.on = on;
    }

    @Override
    public void onSelect() {
        hangar.setAutoLaunch(on);
        EdenSpeechBox.edenText.showAutolaunch(on, owner.speechBox);
    }
}
