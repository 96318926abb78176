/*
 * Applies the auto-launch setting chosen for a hangar in the item config screen and shows the
 * matching message in that screen's speech box.
 */
package fi.braretec.battlesequel.screens;

import battle.units.HangarBase;
import fi.braretec.battlesequel.MainGame;

final class HangarToggleAction implements Action
{
    final ItemConfigScreen owner;
    final HangarBase ship;
    final boolean enabled;

    HangarToggleAction(final ItemConfigScreen owner, final HangarBase ship, final boolean enabled) {
        this.owner = owner;
        this.ship = ship;
        this.enabled = enabled;
    }

    @Override
    public void perform() {
        // Enabling shows text 661 and disabling 662, wrapped at width 295.
        this.ship.setAutoLaunch(this.enabled);
        this.owner.speech.setText(MainGame.fontSet.getText(this.enabled ? 661 : 662), 295.0f);
    }
}
