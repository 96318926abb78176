/*
 * Callback for one marines option in the shuttle bay settings: on select it sets the bay's marines
 * value to its fixed choice and has the Eden text explain it in the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.ShuttleBay.Marines;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class MarinesListener implements Callback {
    final ItemSettingsPopup owner;
    private final ShuttleBay bay;
    private final Marines marines;

    MarinesListener(ItemSettingsPopup owner, ShuttleBay bay, Marines marines)
    {
        this.owner = owner;
        this.bay = bay;
        this.marines = marines;
    }

    @Override
    public void onSelect() {
        bay.setMarines(marines);
        EdenSpeechBox.edenText.showMarines(marines, owner.speechBox);
    }
}
