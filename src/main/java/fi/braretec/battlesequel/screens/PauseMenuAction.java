/*
 * Click listener that marks its battle view finished, clears PlayScreen flags and removes the
 * view's close button from its screen.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class PauseMenuAction implements ClickListener {
    final BattleView view;

    PauseMenuAction(BattleView battleView) {
        view = battleView;
    }

    @Override
    public void onClick() {
        view.finished = true;
        com.lorvitro.battlestation.PlayScreen.clearFlags();
        view.screen.removeWidget(view.closeButton);
    }
}
