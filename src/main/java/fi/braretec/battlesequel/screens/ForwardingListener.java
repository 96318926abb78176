/*
 * Progress listener that passes each event to an optional delegate first, then adds its own step:
 * completion clears PlayScreen flags, and dismissal suspends play and closes the screen's
 * overlays.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;

class ForwardingListener implements ProgressListener {
    final BattleScreen screen;
    private final ProgressListener delegate;

    ForwardingListener(BattleScreen battleScreen, ProgressListener forward) {
        screen = battleScreen;
        delegate = forward;
    }

    @Override
    public void onProgress(int progress) {
        // A null delegate is allowed; every callback checks it before forwarding.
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
        PlayScreen.suspend();
        screen.closeOverlays();
    }
}
