package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.framework.screen.ClickListener;

/**
 * On a click, rebuilds the panel and resumes play. It refreshes the battle screen, switches the
 * panel to its pending state and disposes every text box, in that order.
 */
class ShipPanelStartListener implements ClickListener {

    final ShipPanel panel;

    ShipPanelStartListener(ShipPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick() {
        panel.populate();
        PlayScreen.unsuspend();
        BattleScreen.getInstance().refresh();
        panel.changeState(panel.pendingState);
        TextBoxManager.disposeAll();
    }
}
