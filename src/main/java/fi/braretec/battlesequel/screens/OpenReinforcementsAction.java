/*
 * Click handler that opens the reinforcements popup through a screen transition, freezes play, and
 * registers a ReinforcementsCloseListener so the screen's onPopupClosed runs when that listener
 * fires.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickListener;

class OpenReinforcementsAction implements ClickListener {
    final BattleScreen screen;

    OpenReinforcementsAction(BattleScreen battleScreen) {
        screen = battleScreen;
    }

    @Override
    public void onClick() {
        ReinforcementsPopup popup = new ReinforcementsPopup(screen);
        screen.transitionTo("", 1, popup);
        PlayScreen.freeze();
        screen.setListener(new ReinforcementsCloseListener(this));
    }
}
