/*
 * Click handler that opens the research lab popup through a screen transition, freezes play, and
 * registers a PopupCloseListener so the screen's onPopupClosed runs when that listener fires.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickListener;

class OpenPopupAction implements ClickListener {
    final BattleScreen screen;

    OpenPopupAction(BattleScreen battleScreen) {
        screen = battleScreen;
    }

    @Override
    public void onClick() {
        ResearchLabScreen popup = new ResearchLabScreen(screen);
        screen.transitionTo("", 1, popup);
        PlayScreen.freeze();
        screen.setListener(new PopupCloseListener(this));
    }
}
