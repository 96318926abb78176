package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * On a click, opens the purchase panel for the screen's in-app item and episode as the popup's
 * active popup.
 */
class UnlockEpisodeListener implements ClickListener {
    final EpisodeSelectScreen screen;
    UnlockEpisodeListener(EpisodeSelectScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        screen.popup.activePopup = new IapPurchasePanel(screen.popup, screen.iap , screen.episode);
    }
}
