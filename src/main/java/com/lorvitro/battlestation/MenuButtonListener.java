/*
 * Click handler on the game over screen that opens the screen registered as "menu". Its owner
 * field is not read.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.screen.ClickListener;

class MenuButtonListener implements ClickListener {

    final GameOverScreen owner;

    MenuButtonListener(GameOverScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        BaseGame.getInstance().openScreen("menu");
    }
}
