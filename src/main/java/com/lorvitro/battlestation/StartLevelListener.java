/*
 * Click handler on the game over screen. When a HUD exists, it calls the HUD's startLevel with the
 * leaderboard that matches the current level, then marks the score as submitted.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

 class StartLevelListener implements ClickListener{

    final GameOverScreen owner;

    StartLevelListener(GameOverScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        if(Battlestation.hud != null){
            // Any level other than Level1 maps to the Level2 leaderboard.
            if (PlayScreen.currentLevel == Wave.Level.Level1) {
                Battlestation.hud.startLevel(Battlestation.Leaderboard.Level1);
            } else {
                Battlestation.hud.startLevel(Battlestation.Leaderboard.Level2);
            }
            owner.scoreSubmitted = true;
        }
    }
}
