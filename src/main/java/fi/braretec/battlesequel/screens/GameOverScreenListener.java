package fi.braretec.battlesequel.screens;

import app.core2.GameApplication;
import app.game.LeaderboardScreen;
import app.scroll.Updatable;
import fi.braretec.battleprequel.MainActivity;

/**
 * Buttons of the score screen that act on the screen itself: 0 opens the leaderboards over it,
 * 1 opens this game's store page so that the player can rate it.
 */
final class GameOverScreenListener implements Updatable {
    final GameOverScreen screen;
    public final int kind;

    public GameOverScreenListener(GameOverScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void update() {
        switch (this.kind) {
            case 0: {
                this.screen.push("", 43, new LeaderboardScreen());
                break;
            }
            default: {
                MainActivity activity = (MainActivity) GameApplication.getInstance().platform;
                activity.openStore(activity.getPackageName());
                break;
            }
        }
    }
}
