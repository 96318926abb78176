/*
 * Click handler that shows the tactics page in the station popup and records Tactics as the
 * current tab in the popup's static field.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class TacticsTabListener implements ClickListener{

    final StationPopup popup;

    TacticsTabListener(StationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick() {
        popup.switchTab(popup.tacticsTab);
        StationPopup.currentTab = StationPopup.TabType.Tactics;
    }
}
