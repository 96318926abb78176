/*
 * Click handler that, unless a popup is already open on the battle screen, builds a pause screen
 * with the music manager, transitions to it and freezes play.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.battlesequel.ai.MusicManager;
import fi.braretec.framework.screen.ClickListener;

class OpenBattleReportAction implements ClickListener {
    final BattleScreen screen;
    private final MusicManager music;

    OpenBattleReportAction(BattleScreen battleScreen, MusicManager musicManager) {
        screen = battleScreen;
        music = musicManager;
    }

    @Override
    public void onClick() {
        // Clicks while popupOpen is set are ignored, so no second pause screen is created.
        if (!screen.popupOpen) {
            PauseScreen pauseScreen = new PauseScreen(screen, music);
            screen.transitionTo("", 3245, pauseScreen);
            PlayScreen.freeze();
        }
    }
}
