/*
 * Pauses the battle: suspends play, closes overlays, sets the paused flag, shows the pause screen
 * and makes the main station the active panel.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickListener;

class PauseGameAction implements ClickListener {
    final BattleScreen screen;

    PauseGameAction(BattleScreen battleScreen) {
        screen = battleScreen;
    }

    @Override
    public void onClick() {
        PlayScreen.suspend();
        screen.closeOverlays();
        screen.paused = true;
        screen.pauseScreen.show();
        screen.setActivePanel(screen.mainStation);
    }
}
