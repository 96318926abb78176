/*
 * Listener for the reinforcements button that forwards each callback to an optional delegate
 * first. Completion records reinforcementsShown in the save game and installs the given click
 * listener on the button. Dismissal suspends play, closes overlays, makes the button the active
 * panel and replaces all text boxes with one tutorial box pointing at it.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickListener;

class ReinforcementsAction implements ProgressListener {
    final BattleScreen screen;
    private final ProgressListener delegate;
    private final ClickListener listener;

    ReinforcementsAction(BattleScreen battleScreen, ProgressListener forward, ClickListener action) {
        screen = battleScreen;
        delegate = forward;
        listener = action;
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
        Battlestation.saveGame.reinforcementsShown = 1;
        screen.reinforcementsButton.setListener(listener);
    }

    @Override
    public void onDismiss() {
        if (delegate != null) {
            delegate.onDismiss();
        }
        PlayScreen.suspend();
        screen.closeOverlays();
        screen.setActivePanel(screen.reinforcementsButton);
        TextBoxManager.disposeAll();
        // The box sits 180 right of and 15 above the button; the arrow starts 60 right of the
        // button at angle 180.
        Textbox textbox = TextBoxManager.addTutorialBox("Reinforcements",
                screen.reinforcementsButton.getX() + 180.0f, screen.reinforcementsButton.getY() + 15.0f);
        textbox.addArrow(screen.reinforcementsButton.getX() + 60.0f, screen.reinforcementsButton.getY(), 180.0f, 0.4f);
    }
}
