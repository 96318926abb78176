/*
 * Transition listener that calls the battle screen's onPopupClosed when it fires, whatever the
 * cancelled flag or status.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.TransitionListener;

class PopupCloseListener implements TransitionListener {
    final OpenPopupAction action;

    PopupCloseListener(OpenPopupAction openPopupAction) {
        action = openPopupAction;
    }

    @Override
    public void onFinished(boolean cancelled, int status) {
        action.screen.onPopupClosed();
    }
}
