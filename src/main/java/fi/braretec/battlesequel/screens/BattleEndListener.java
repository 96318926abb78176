/*
 * Progress listener for the end of a battle: completion flags the screen as ending and slows its
 * time scale to 0.3, and dismissal clears all text boxes, suspends play and reactivates audio.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;

class BattleEndListener implements ProgressListener {
    final BattleScreen screen;

    BattleEndListener(BattleScreen battleScreen) {
        screen = battleScreen;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete() {
        screen.battleEnding = true;
        screen.timeScale = 0.3f;
    }

    @Override
    public void onDismiss() {
        TextBoxManager.disposeAll();
        PlayScreen.suspend();
        BattleScreen.getAudio().setActive(true);
    }
}
