package fi.braretec.battlesequel.screens;

import app.building.ShuttleBay;
import battle.units.HangarBase;
import battle.units.HangarBase.Hangar;

/**
 * Loadout option of the item configuration popup. Kind 0 sets how many marines a shuttle bay
 * sends; any other kind sets the weapon a hangar gives its fighters. target and option must have
 * the types that kind casts them to.
 */
final class LaunchOption implements Action
{
    final ItemConfigScreen owner;
    final Object target;
    final Object option;
    public final int kind;

    public LaunchOption(final ItemConfigScreen owner, final Object target, final Object option, final int kind) {
        this.owner = owner;
        this.target = target;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public void perform() {
        switch (this.kind) {
            case 0: {
                ((ShuttleBay)this.target).setMarines((ShuttleBay.Marines)this.option);
                break;
            }
            default: {
                ((HangarBase)this.target).setWeapon((Hangar.FighterWeapon)this.option);
                break;
            }
        }
    }
}
