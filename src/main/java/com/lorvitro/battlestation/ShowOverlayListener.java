/*
 * Click handler on the game over screen that calls the platform's rate action. Its owner screen is
 * not read.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class ShowOverlayListener implements ClickListener{

    final GameOverScreen owner;

    ShowOverlayListener(GameOverScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        BaseGame.getInstance().platform.rate();
    }
}
