/*
 * Click handler that switches the station popup to its sell tab page.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class ExtraTabListener implements ClickListener {

    final StationPopup popup;

    ExtraTabListener(StationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick() {
        popup.switchTab(popup.sellTab);
    }
}
