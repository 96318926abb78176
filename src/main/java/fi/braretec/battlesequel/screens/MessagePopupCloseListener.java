package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

/**
 * On a click, closes the message by calling closeSecondaryPopup on the selection popup that owns
 * it, reached through the message's popup field.
 */
class MessagePopupCloseListener implements ClickListener {
    final EpisodeMessagePopup popup;
    MessagePopupCloseListener(EpisodeMessagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick() {
        popup.popup.closeSecondaryPopup();
    }
}
