/*
 * Listener for the research button that forwards each callback to an optional delegate before
 * acting. Completion records researchShown in the save game and installs the given click listener
 * on the button. Dismissal suspends play, closes overlays, makes the button the active panel and
 * shows a single tutorial box above it.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickListener;

class ResearchAction implements ProgressListener {
    final BattleScreen screen;
    private final ProgressListener delegate;
    private final ClickListener listener;

    ResearchAction(BattleScreen battleScreen, ProgressListener delegate2, ClickListener action) {
        screen = battleScreen;
        delegate = delegate2;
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
        Battlestation.saveGame.researchShown = 1;
        screen.researchButton.setListener(listener);
    }

    @Override
    public void onDismiss() {
        if (delegate != null) {
            delegate.onDismiss();
        }
        PlayScreen.suspend();
        screen.closeOverlays();
        screen.setActivePanel(screen.researchButton);
        // The flag is set here too, so dismissing without completing still records that research
        // was shown.
        Battlestation.saveGame.researchShown = 1;
        TextBoxManager.disposeAll();
        // The box sits 80 above the button; the arrow starts 40 above it at angle -90.
        Textbox textbox = TextBoxManager.addTutorialBox("Research",
                screen.researchButton.getX(), screen.researchButton.getY() + 80.0f);
        textbox.addArrow(screen.researchButton.getX(),
                screen.researchButton.getY() + 40.0f, -90.0f, 0.4f);
    }
}
