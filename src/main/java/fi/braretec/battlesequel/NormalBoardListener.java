/*
 * Click handler for an episode's normal button that opens that episode's normal leaderboard
 * through the game-services controller, and does nothing while no controller is set.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.framework.screen.ClickListener;

class NormalBoardListener implements ClickListener {
    final EpisodeEntry entry;

    NormalBoardListener(EpisodeEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick() {
        if(Battlestation.controller != null)
            Battlestation.controller.showLeaderboard(entry.normalBoard);
    }

}
