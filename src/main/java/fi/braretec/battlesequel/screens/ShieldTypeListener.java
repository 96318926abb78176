/*
 * Callback for one shield type option: on select it switches the shield to its fixed type and has
 * the Eden text describe that type in the popup's speech box.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Shield.ShieldType;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class ShieldTypeListener implements Callback {
    final ItemSettingsPopup owner;
    private final Shield shield;
    private final ShieldType shieldType;

    ShieldTypeListener(ItemSettingsPopup owner, Shield shield, ShieldType shieldType)
    {
        this.owner = owner;
        this.shield = shield;
        this.shieldType = shieldType;
    }

    @Override
    public void onSelect() {
        shield.setShieldType(shieldType);
        EdenSpeechBox.edenText.showShield(shieldType, owner.speechBox);
    }
}
