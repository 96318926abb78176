/*
 * Click listener that assigns scientists through ItemManager on its first click only, then on
 * every click runs the wrapped action and marks the dialog finished.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.screen.ClickListener;

class OneTimeItemAction implements ClickListener {
    final BattleScreen screen;
    private final ClickListener delegate;
    private final Dialog dialog;
    boolean fired;

    OneTimeItemAction(BattleScreen battleScreen, ClickListener action, Dialog dlg) {
        screen = battleScreen;
        delegate = action;
        dialog = dlg;
        fired = false;
    }

    @Override
    public void onClick() {
        // fired is per instance and package-visible, so a new instance or resetting the field lets
        // the assignment run again.
        if (!fired) {
            ItemManager.assignScientists();
            fired = true;
        }
        delegate.onClick();
        dialog.setFinished(true);
    }
}
