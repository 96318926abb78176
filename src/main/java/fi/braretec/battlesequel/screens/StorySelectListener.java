package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * On a click, opens the episode description from updateState in a message popup, stored as the
 * selection popup's secondary popup.
 */
class StorySelectListener implements ClickListener {
    final EpisodeSelectScreen screen;
    StorySelectListener(EpisodeSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.popup.secondaryPopup = new EpisodeMessagePopup(screen.popup, screen.episode, screen.description);
    }
}
