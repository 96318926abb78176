/*
 * Click handler that closes the level selection popup by clearing both its open flag and its
 * level-chosen flag.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class ClosePopupListener implements ClickListener {

    final SelectLevelPopup popup;

    ClosePopupListener(SelectLevelPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick() {
        popup.panelOpen = false;
        popup.levelChosen = false;

    }
}
