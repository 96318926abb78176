/*
 * Listener that forwards each callback to an optional delegate first; completion then clears
 * PlayScreen flags, and dismissal re-enables input on the screen before suspending play.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;

class ShowStationAction implements ProgressListener {
    final BattleScreen screen;
    private final ProgressListener delegate;

    ShowStationAction(BattleScreen battleScreen, ProgressListener forward) {
        screen = battleScreen;
        delegate = forward;
    }

    @Override
    public void onProgress(int progress) {
        if (delegate != null) {
            delegate.onProgress(progress);
        }
    }

    @Override
    public void onComplete() {
        if (delegate != null) {
            delegate.onComplete();
        }
        PlayScreen.clearFlags();
    }

    @Override
    public void onDismiss() {
        if (delegate != null) {
            delegate.onDismiss();
        }
        screen.setInputEnabled(true);
        PlayScreen.suspend();
    }
}
