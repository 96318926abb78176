/*
 * Click handler that shows the intel page in the station popup and records Intel as the current
 * tab in the popup's static field.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class IntelTabListener implements ClickListener {

    final StationPopup popup;

    IntelTabListener(StationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick() {
        popup.switchTab(popup.intelTab);
        StationPopup.currentTab = StationPopup.TabType.Intel;
    }


}
