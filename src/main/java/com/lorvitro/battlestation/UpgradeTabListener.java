/*
 * Click handler that shows the upgrade page in the station popup and records Upgrade as the
 * current tab in the popup's static field.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class UpgradeTabListener implements ClickListener {

    final StationPopup popup;

    UpgradeTabListener(StationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick() {
        popup.switchTab(popup.upgradeTab);
        StationPopup.currentTab = StationPopup.TabType.Upgrade;
    }


}
