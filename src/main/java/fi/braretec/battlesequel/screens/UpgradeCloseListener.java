/*
 * Transition listener that calls the battle screen's onPopupClosed when it fires, ignoring both
 * the cancelled flag and the status.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.TransitionListener;

class UpgradeCloseListener implements TransitionListener {
    final OpenUpgradeAction action;

    UpgradeCloseListener(OpenUpgradeAction openUpgradeAction) {
        action = openUpgradeAction;
    }

    @Override
    public void onFinished(boolean cancelled, int status) {
        action.screen.onPopupClosed();
    }
}
