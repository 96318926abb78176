/*
 * Listener that forwards each callback to an optional delegate first. On completion it selects the
 * given battle entity, suspends play and opens the entity panel for that entity; on dismissal it
 * suspends play and closes overlays.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;

class SelectEntityAction implements ProgressListener {
    final BattleScreen screen;
    private final ProgressListener delegate;
    private final BattleEntity entity;

    SelectEntityAction(BattleScreen battleScreen, ProgressListener forward, BattleEntity battleEntity) {
        screen = battleScreen;
        delegate = forward;
        entity = battleEntity;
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
        screen.selectEntity(entity);
        PlayScreen.suspend();
        // An already open panel is closed before show, so show starts from a closed panel and
        // switches to the new entity.
        if (screen.entityPanel.isOpen()) {
            screen.entityPanel.close();
        }
        screen.entityPanel.show(entity);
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
