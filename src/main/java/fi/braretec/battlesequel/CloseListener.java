/*
 * Click handler for the leaderboard close button; a click sets the owning screen's done flag to
 * false.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.screen.ClickListener;

class CloseListener implements ClickListener {
    final LeaderboardScreen screen;

    CloseListener(LeaderboardScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.done = false;
    }

}
