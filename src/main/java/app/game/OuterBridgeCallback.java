/*
 * Update callback that passes the leaderboard screen it was built with to
 * LeaderboardScreen.refresh.
 */
package app.game;

import app.scroll.Updatable;

final class OuterBridgeCallback implements Updatable {

    final LeaderboardScreen owner;
    OuterBridgeCallback(app.game.LeaderboardScreen leaderboardScreen) {
        owner = leaderboardScreen;
    }

    @Override
    public final void update() {
        app.game.LeaderboardScreen.refresh(owner);
    }
}
