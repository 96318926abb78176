/*
 * On click, moves the level select screen to a new LeaderboardScreen using transition 43.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.LeaderboardScreen;
import fi.braretec.framework.screen.ClickListener;

class OpenPopupListener implements ClickListener {

    final LevelSelectScreen screen;

    OpenPopupListener(LevelSelectScreen screen) {
        this.screen = screen;

    }

    @Override
    public void onClick() {

        LeaderboardScreen leaderboard = new LeaderboardScreen();

        screen.transitionTo("", 43, leaderboard);
    }
}
