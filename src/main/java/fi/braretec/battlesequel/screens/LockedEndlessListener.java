/*
 * Handles a click on a locked endless button. For episode 1 it opens a message popup saying that
 * any purchase unlocks endless mode. For any other episode it opens the purchase panel for the
 * screen's in-app item and episode.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.screen.ClickListener;

class LockedEndlessListener implements ClickListener {
    final EpisodeSelectScreen screen;
    LockedEndlessListener(EpisodeSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        // Episode 1 cannot be bought on its own, so it gets an explanation rather than a purchase
        // panel.
        if (screen.episode == NewWave.Episode.episode1) {
            screen.popup.secondaryPopup = new EpisodeMessagePopup(screen.popup, screen.episode,
                    "In endless mode the game will not end at the final boss, but continue on until you die. \n\nUnlock endless mode to episode 1 by making any purchase. \n\nIf you buy a single episode or the bundle, you will unlock this endless mode.");
        } else {
            screen.popup.activePopup = new IapPurchasePanel(screen.popup, screen.iap , screen.episode);
        }
    }
}
