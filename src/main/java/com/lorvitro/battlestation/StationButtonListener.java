/*
 * When triggered, action 0 pushes a station popup on its Upgrade tab onto the HUD and sets
 * BaseStationScreen.upgradeOpened; any other id toggles the hangar.
 */
package com.lorvitro.battlestation;

import app.scroll.Updatable;

final class StationButtonListener implements Updatable {
    public final int actionId;
    final StationHud screen;

    @Override
    public final void update() {
        switch (this.actionId) {
        case 0:
            // Each trigger builds a new popup, so its tabs and slots start from the station's
            // current state.
            final StationScreen popup = new StationScreen(this.screen, StationScreen.TabType.Upgrade);
            this.screen.push("", 1, popup);
            BaseStationScreen.upgradeOpened = true;
            break;

        default:
            this.screen.toggleHangarReady();
            break;
        }
    }

    public StationButtonListener(StationHud stationHud, int actionId) {
        this.actionId = actionId;
        this.screen = stationHud;
    }
}
