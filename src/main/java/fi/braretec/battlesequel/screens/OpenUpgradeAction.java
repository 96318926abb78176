/*
 * Click handler that opens the station popup on its Upgrade tab through a screen transition,
 * freezes play, and registers an UpgradeCloseListener so the screen's onPopupClosed runs when that
 * listener fires.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickListener;

class OpenUpgradeAction implements ClickListener {
    final BattleScreen screen;

    OpenUpgradeAction(BattleScreen battleScreen) {
        screen = battleScreen;
    }

    @Override
    public void onClick() {
        StationPopup popup = new StationPopup(screen, StationPopup.TabType.Upgrade);
        screen.transitionTo("", 1, popup);
        PlayScreen.freeze();
        screen.setListener(new UpgradeCloseListener(this));
    }
}
