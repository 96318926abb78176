/*
 * Transition listener that calls the battle screen's onPopupClosed when it fires, ignoring both
 * the cancelled flag and the status.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.TransitionListener;

class ReinforcementsCloseListener implements TransitionListener {
    final OpenReinforcementsAction action;

    ReinforcementsCloseListener(OpenReinforcementsAction openReinforcementsAction) {
        action = openReinforcementsAction;
    }

    @Override
    public void onFinished(boolean cancelled, int status) {
        action.screen.onPopupClosed();
    }
}
