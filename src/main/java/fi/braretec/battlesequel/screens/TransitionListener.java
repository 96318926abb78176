/*
 * Wraps a Handler2 to add hint steps for one of two battle-screen buttons: mode 0 for
 * reinforcements, any other mode for research. Each callback first forwards to the wrapped handler
 * when there is one. cancel marks that button's hint as seen in MainGame.saveGame and makes action
 * the button's listener. confirm opens the sell flag, resets the action buttons, adds the button
 * to the screen and points at it with a single effect bubble. select only forwards.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.BaseStationScreen;
import app.scroll.Updatable;
import app.ui.BubbleManager;
import app.ui.Handler2;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;

final class TransitionListener implements Handler2 {
    final BattleScreen owner;
    /**
     * May be null; every callback checks before forwarding.
     */
    final Handler2 delegate;
    /**
     * Becomes the button's listener when the hint is cancelled.
     */
    final Updatable action;
    public final int mode;

    @Override
    public final void cancel() {
        switch (this.mode) {
        case 0: {
            if (this.delegate != null) {
                this.delegate.cancel();
            }

            MainGame.saveGame.reinforcementsHint = 1;
            // Later clicks on the reinforcements button run action in place of any earlier
            // listener.
            this.owner.reinforcementsButton.setListener(this.action);
            return;
        }

        default: {
            if (this.delegate != null) {
                this.delegate.cancel();
            }

            MainGame.saveGame.researchHint = 1;
            this.owner.researchButton.setListener(this.action);
        }

        }
    }

    @Override
    public final void confirm() {
        switch (this.mode) {
        case 0: {
            if (this.delegate != null) {
                this.delegate.confirm();
            }

            // Unlike the research branch, confirm leaves reinforcementsHint unchanged here; only
            // cancel sets it.
            BaseStationScreen.sellOpened = true;
            this.owner.resetActionButtons(true);
            this.owner.addActor(this.owner.reinforcementsButton);
            // Clearing first leaves this new bubble as the only one shown.
            BubbleManager.clearAll();
            // The bubble sits 180 right and 15 above the button; its timed effect is placed 60
            // right of it, with 180 as the last argument.
            BubbleManager.addEffectBubble(MainGame.fontSet.getText(746),
                    this.owner.reinforcementsButton.getX() + 180.0f, this.owner.reinforcementsButton.getY() + 15.0f)
                    .addTimedEffect(this.owner.reinforcementsButton.getX() + 60.0f,
                            this.owner.reinforcementsButton.getY(), 180.0f);
            return;
        }

        default: {
            if (this.delegate != null) {
                this.delegate.confirm();
            }

            BaseStationScreen.sellOpened = true;
            this.owner.resetActionButtons(true);
            this.owner.addActor(this.owner.researchButton);
            MainGame.saveGame.researchHint = 1;
            BubbleManager.clearAll();
            // The research bubble sits 80 above the button, and its timed effect 40 above, with
            // -90 as the last argument.
            BubbleManager.addEffectBubble(MainGame.fontSet.getText(714), this.owner.researchButton.getX(),
                    this.owner.researchButton.getY() + 80.0f).addTimedEffect(this.owner.researchButton.getX(),
                            this.owner.researchButton.getY() + 40.0f, -90.0f);
        }

        }
    }

    @Override
    public final void select(final int item) {
        switch (this.mode) {
        case 0: {
            if (this.delegate != null) {
                this.delegate.select(item);
            }

            return;
        }

        default: {
            if (this.delegate != null) {
                this.delegate.select(item);
            }

            return;
        }

        }
    }

    /**
     * The handler argument may be null; mode is not range-checked, since every value other than 0
     * takes the research branches.
     */
    public TransitionListener(final BattleScreen owner, final Handler2 gestureHandler, final Updatable startCount, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.delegate = gestureHandler;
        this.action = startCount;
    }
}
