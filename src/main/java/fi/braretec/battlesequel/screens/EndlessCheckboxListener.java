/*
 * Flips the owning screen's endlessMode on every click. The screen reads the flag when drawing its
 * text and when starting the episode.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class EndlessCheckboxListener implements ClickListener {
    final EpisodeSelectScreen screen;
    EndlessCheckboxListener(EpisodeSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.endlessMode = !screen.endlessMode;
    }
}
