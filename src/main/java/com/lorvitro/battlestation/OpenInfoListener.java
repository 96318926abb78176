/*
 * Click handler that asks the platform billing service to restore purchases. It does not read or
 * change the popup it holds.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class OpenInfoListener implements ClickListener {

    final SelectLevelPopup popup;

    OpenInfoListener(SelectLevelPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick() {
        BaseGame.getInstance().platform.getBilling().restorePurchases();
    }
}
