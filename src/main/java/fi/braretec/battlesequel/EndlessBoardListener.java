/*
 * Click handler for an episode's endless button that opens that episode's endless leaderboard
 * through the game-services controller, and does nothing while no controller is set.
 */
package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.framework.screen.ClickListener;

class EndlessBoardListener implements ClickListener {
    final EpisodeEntry entry;

    EndlessBoardListener(EpisodeEntry entry) {
        this.entry = entry;
    }

    @Override
    public void onClick() {
        if(Battlestation.controller != null)
            Battlestation.controller.showLeaderboard(entry.endlessBoard);
    }

}
