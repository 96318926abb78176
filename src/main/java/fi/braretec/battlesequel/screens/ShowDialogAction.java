/*
 * Click listener that, when the screen has a dialog, finishes it and shows the screen's pending
 * target panel; with no dialog it does nothing.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ShowDialogAction implements ClickListener {
    final BattleScreen screen;

    ShowDialogAction(BattleScreen battleScreen) {
        screen = battleScreen;
    }

    @Override
    public void onClick() {
        if (screen.dialog != null) {
            screen.dialog.setFinished(true);
            screen.showPanel(screen.pendingTarget);
        }
    }
}
