/*
 * Flips the screen's endlessMode on each click. EpisodeSelectScreen installs this listener at
 * construction, and updateState then replaces it.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class EndlessToggleListener implements ClickListener {
    final EpisodeSelectScreen screen;
    EndlessToggleListener(EpisodeSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.endlessMode = !screen.endlessMode;
    }
}
