/*
 * Timed tutorial that queues dialog steps and runs them one at a time. update advances a clamped
 * clock: it scrolls to the top on the first call after reset, aligns the camera between 0.4 and 2
 * s, queues the intro at 9 s and a late hint at 40 s, and starts or finishes the current step.
 * onEntityAdded adds follow-up dialogs when a BolterTurret2 or ShuttleBay appears. reset must run
 * first, because it arms the scroll and the shuttle hint.
 */
package app.ui;

import app.building.ShuttleBay;
import app.core2.GameApplication;
import app.game.GameScreen;
import battle.units.BolterTurret2;
import battle.units.Combatant;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.LabelButton;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.SpeechDialogBuilder;

public final class TutorialManager {
    /**
     * The array is ordered, so removeIndex(0) hands steps out in the order they were queued.
     */
    private Array<DialogStep> steps = new Array<>(true, 20);
    private DialogStep current;
    float elapsed;
    private boolean finished;
    private boolean started;
    private boolean shownIntro;
    private boolean shownLate;
    /**
     * Set by the intro; while it is true the late hint is held back, and a new BolterTurret2
     * triggers its dialog.
     */
    private boolean waitingForShuttle;
    /**
     * Set only by reset, so the ShuttleBay dialog appears at most once per reset.
     */
    private boolean shuttleHintPending;

    public void onEntityAdded(Combatant entity) {
        Dialog.FloatingDialogBuilder.Character geezer = Dialog.FloatingDialogBuilder.Character.Geezer;
        Dialog.FloatingDialogBuilder.Character engineer = Dialog.FloatingDialogBuilder.Character.Engineer;
        if (entity instanceof BolterTurret2) {
            if (waitingForShuttle) {
                // Turning the clock back to 20 and clearing the wait lets the 40 s late hint come
                // about 20 s later.
                elapsed = 20;
                waitingForShuttle = false;
                SpeechDialogBuilder builder = BattleScreen.getInstance().newDialogBuilder();
                builder.say(MainGame.fontSet.getText(905), engineer);
                builder.say(MainGame.fontSet.getText(906), geezer);
                DialogSequence dialog = builder.showButtons(false, true);
                ShowScreenOnceAction action = new ShowScreenOnceAction(this, dialog, 0);
                dialog.setListener(new ResumeAction(this, dialog, action));
                steps.add(action);
            }
        }
        else if (entity instanceof ShuttleBay) {
            if (shuttleHintPending) {
                shuttleHintPending = false;
                SpeechDialogBuilder builder = BattleScreen.getInstance().newDialogBuilder();
                builder.say(MainGame.fontSet.getText(907), engineer);
                builder.say(MainGame.fontSet.getText(908), geezer);
                DialogSequence dialog = builder.showButtons(false, true);
                ShowScreenOnceAction action = new ShowScreenOnceAction(this, dialog, 1);
                dialog.setListener(new OptionList(dialog, action));// Close dialog, resume sequence
                steps.add(action);
                shuttleHintPending = false;
            }
        }
    }

    public void draw(SpriteBatch batch) {
        if (current != null)
            current.draw();
    }

    public void reset() {
        elapsed = 0;
        steps.clear();
        current = null;
        shownIntro = false;
        shownLate = false;
        waitingForShuttle = false;
        finished = false;
        started = true;
        shuttleHintPending = true;
        GameScreen.scrollToTop();
    }

    public void update(float timeDelta) {
        Dialog.FloatingDialogBuilder.Character geezer = Dialog.FloatingDialogBuilder.Character.Geezer;
        // Clamp the time step
        if (timeDelta > 0.03f)
            timeDelta = 0.03f;
        elapsed += timeDelta;
        if (started) {
            GameScreen.scrollToTop();
            started = false;
        }
        if (elapsed < 2 && elapsed > 0.4f)
            GameScreen.alignCamera();
        // Guarded by shownIntro, so the intro is queued only once.
        if (elapsed > 9 && !shownIntro) {
            shownIntro = true;
            SpeechDialogBuilder builder = BattleScreen.getInstance().newDialogBuilder();
            builder.say(MainGame.fontSet.getText(902), Dialog.FloatingDialogBuilder.Character.Eden);
            builder.say(MainGame.fontSet.getText(903), geezer);
            waitingForShuttle = true;
            DialogSequence dialog = builder.showButtons(false, true);
            dialog.deactivate();
            LabelButton continueButton = dialog.getContinueButton();
            ShowScreenAction action = new ShowScreenAction(this, dialog, 0);
            dialog.setListener(new ShowDialogAction(dialog, action, continueButton));
            steps.add(action);
        }
        // Needs waitingForShuttle cleared, so the late hint waits until a BolterTurret2 has been
        // added after the intro.
        if (elapsed > 40 && !shownLate && !waitingForShuttle) {
            shownLate = true;
            SpeechDialogBuilder builder = BattleScreen.getInstance().newDialogBuilder();
            builder.say(MainGame.fontSet.getText(904), geezer);
            DialogSequence dialog = builder.showButtons(false, true);
            ShowScreenAction action = new ShowScreenAction(this, dialog, 1);
            dialog.setListener(new OptionList(dialog, action));
            steps.add(action);
        }
        if (current != null) {
            current.update();
            // When the last queued step finishes, the tutorial is marked finished and the
            // "tutorial" counter is incremented; a step queued later still runs.
            if (current.isDone()) {
                current.finish();
                current = null;
                if (steps.size == 0) {
                    finished = true;
                    GameApplication.incrementCounter("tutorial");
                }
            }
        }
        else if (steps.size != 0) {
            // Start the next step
            current = steps.removeIndex(0);
            current.start();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Called when the turret dialog closes: the clock goes back to 20 s, so the late hint waits
     * about another 20 s from here.
     */
    void resume() {
        elapsed = 20;
    }

}
