/*
 * Click handler for unlocked level rows that starts the owning row's level without spending a
 * token.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class PlayLevelListener implements ClickListener{

     final LevelButton owner;

    PlayLevelListener(LevelButton owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.startLevel();
    }
}
