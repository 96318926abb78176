/*
 * Click handler that starts a billing purchase, using the bundle constant's string form as the
 * product id. The handler itself changes no profile state.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class UnlockAllPurchaseListener implements ClickListener{

    final UnlockAllPanel owner;

    UnlockAllPurchaseListener(UnlockAllPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        BaseGame.getInstance().platform.getBilling().purchase(SelectLevelPopup.IAP.l1and2bundle.toString());
    }
}
