/*
 * Callback for one fighter-weapon option in the hangar loadout: on select it sets the hangar's
 * weapon to the bound weapon, then passes that weapon and the popup's speech box to the Eden text.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;

class FighterWeaponListener implements Callback {
    final ItemSettingsPopup owner;
    private final Hangar hangar;
    private final FighterWeapon weapon;

    FighterWeaponListener(ItemSettingsPopup owner, Hangar hangar, FighterWeapon weapon)
    {
        this.owner = owner;
        this.hangar = hangar;
        this.weapon = weapon;
    }

    @Override
    public void onSelect() {
        hangar.setWeapon(weapon);
        EdenSpeechBox.edenText.showFighterWeapon(weapon, owner.speechBox);
    }
}
