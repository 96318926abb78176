/*
 * On each update, shows the episode row's endless board through the achievements service,
 * requesting sign-in first when the player is not signed in; with no service it does nothing.
 */
package app.game;

import app.scroll.Updatable;
import fi.braretec.battlesequel.MainGame;

final class LeaderboardSubmitter implements Updatable {
    final EpisodeRow owner;
    LeaderboardSubmitter(final EpisodeRow episodeRow) {
        owner = episodeRow;
    }

    @Override
    public final void update() {
        if (MainGame.achievements != null) {
            // Sign in first if needed, then show the board
            if (!MainGame.achievements.isSignedIn()) {
                MainGame.achievements.startSignIn();
            }
            MainGame.achievements.showAchievement(owner.endlessBoard);
        }
    }
}
