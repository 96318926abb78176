/*
 * Ends the paused game: marks the pause screen done, clears the saved game and switches to the
 * "menu" screen.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.BaseGame;

class NewGameListener implements fi.braretec.framework.screen.ClickListener {

    final PauseScreen screen;

    NewGameListener(PauseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.done = true;
        Battlestation.saveGame.clearGame();
        BaseGame.getInstance().switchScreen("menu");
    }
}
