package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * On a click, starts the screen's episode through startEpisode, which sets up the episode and
 * moves to crew selection.
 */
class StartEpisodeListener implements ClickListener {
    final EpisodeSelectScreen screen;
    StartEpisodeListener(EpisodeSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.startEpisode();
    }
}
