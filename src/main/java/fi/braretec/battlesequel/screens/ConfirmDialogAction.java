/*
 * Click listener that runs a wrapped action and then marks its dialog finished, so if the delegate
 * throws, the dialog is not marked finished.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ConfirmDialogAction implements ClickListener {
    final BattleScreen screen;
    private final ClickListener delegate;
    private final Dialog dialog;

    ConfirmDialogAction(BattleScreen battleScreen, ClickListener action, Dialog dlg) {
        screen = battleScreen;
        delegate = action;
        dialog = dlg;
    }

    @Override
    public void onClick() {
        delegate.onClick();
        dialog.setFinished(true);
    }
}
