/*
 * Resumes the battle: clears PlayScreen flags, clears the paused flag, shows the main station
 * panel, refreshes layout and hides the pause screen.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.screen.ClickListener;

class ResumeGameAction implements ClickListener {
    final BattleScreen screen;

    ResumeGameAction(BattleScreen battleScreen) {
        screen = battleScreen;
    }

    @Override
    public void onClick() {
        PlayScreen.clearFlags();
        screen.paused = false;
        screen.showPanel(screen.mainStation);
        screen.refreshLayout();
        screen.pauseScreen.hide();
    }
}
