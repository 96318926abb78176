/*
 * Plays queued DialogLine objects in order. update shows the next line whenever none is current.
 * Unless a Continue button was added, update also retires a finished line into overlays, which
 * keep updating until they are no longer visible. advance (through finishCurrent) forces the same
 * retirement and shows the next line. When the queue runs out, finished is set, and finishIfDone
 * then notifies the ProgressListener once and disposes. FloatingDialogBuilder assembles such a
 * dialog with alternating head positions and optional Skip and Continue buttons.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.tutorial.GeezerSpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.dialogue.CaptainSpeechBox;
import fi.braretec.battlesequel.screens.dialogue.EdenSpeechBox;
import fi.braretec.battlesequel.screens.dialogue.EngineerSpeechBox;
import fi.braretec.battlesequel.screens.dialogue.EpisodeSpeechBox;
import fi.braretec.battlesequel.screens.dialogue.MarineSpeechBox;
import fi.braretec.battlesequel.screens.dialogue.PilotSpeechBox;
import fi.braretec.battlesequel.screens.dialogue.PresidentSpeechBox;
import fi.braretec.battlesequel.screens.dialogue.ScientistSpeechBox;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ScreenManager;

/**
 * Shows a sequence of dialogue lines one after another, with optional Skip and Continue buttons.
 * Lines that are done stay alive as overlays until they expire.
 */
public class Dialog {

    private DialogLine current;
    /**
     * The position in dialogs of the next line to show; right after showNext it equals the number
     * of lines shown so far.
     */
    private int index;
    private final ScreenManager screen;
    /**
     * removeOnDone starts true and is cleared by addContinueButton. The two Shown flags mark
     * buttons that are still waiting to be added to the screen manager. closed makes dispose run
     * only once.
     */
    private boolean removeOnDone, closed, enabled, continueShown, skipShown;
    boolean finished;
    private ProgressListener progressListener;
    private final Array<DialogLine> dialogs, overlays;
    private TextButton continueButton;
    private TextButton skipButton;

    public Dialog(ScreenManager screenManager) {
        this.screen = screenManager;
        this.removeOnDone = true;
        dialogs = new Array<DialogLine>();
        overlays = new Array<DialogLine>();
        enabled = true;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setContinueShown(boolean continueShown) {
        this.continueShown = continueShown;
    }


    public static class FloatingDialogBuilder {
        private final Dialog dialog;
        private SpeechBox.HeadPosition headPosition;

        public FloatingDialogBuilder(ScreenManager screen) {
            dialog = new Dialog(screen);
            headPosition = SpeechBox.HeadPosition.Left;
        }

        /**
         * Maps each character to its speech box; several characters share EpisodeSpeechBox with
         * different episodes.
         */
        public FloatingDialogBuilder addSpeech(String text, Character character) {
            SpeechBox box;
            switch (character) {
                case Geezer:
                    box = new GeezerSpeechBox(headPosition);
                    break;
                case Unknown:
                    box = EpisodeSpeechBox.forEpisode(NewWave.Episode.episode5, headPosition);
                    break;
                case Engineer:
                    box = new EngineerSpeechBox(headPosition);
                    break;
                case Captain:
                    box = new CaptainSpeechBox(headPosition);
                    break;
                case Pilot:
                    box = new PilotSpeechBox(headPosition);
                    break;
                case President:
                    box = new PresidentSpeechBox(headPosition);
                    break;
                case Scientist:
                    box = new ScientistSpeechBox(headPosition);
                    break;
                case Marine:
                    box = new MarineSpeechBox(headPosition);
                    break;
                case Eden:
                    box = new EdenSpeechBox(headPosition);
                    break;
                case Wanderer:
                    box = EpisodeSpeechBox.forEpisode(NewWave.Episode.episode1, headPosition);
                    break;
                case Siren:
                    box = EpisodeSpeechBox.forEpisode(NewWave.Episode.episode3, headPosition);
                    break;
                case Troll:
                    box = EpisodeSpeechBox.forEpisode(NewWave.Episode.episode2, headPosition);
                    break;
                case Celestial:
                    box = EpisodeSpeechBox.forEpisode(NewWave.Episode.episode4, headPosition);
                    break;
                default:
                    box = new GeezerSpeechBox(headPosition);
                    break;
            }
            dialog.addDialog(new BasicDialogLine(box, text, 240, 200, 290));
            // Head sides alternate with every call: the first speech is on the left, the second on
            // the right, the third on the left again.
            if (headPosition == SpeechBox.HeadPosition.Left) headPosition = SpeechBox.HeadPosition.Right;
            else headPosition = SpeechBox.HeadPosition.Left;
            return this;
        }

        public Dialog build() {
            return buildWithPositions(true, true);
        }

        /**
         * Skip goes at bufferWidth + 150 and Continue at 350 - bufferWidth. Both share y =
         * bufferHeight / 3 + 50, so a bufferHeight of 600 gives y = 250.
         */
        public Dialog buildWithPositions(boolean skip, boolean cont) {
            if (skip)
                dialog.addSkipButton(Settings2.bufferWidth + 150, Settings2.bufferHeight / 3f + 50);
            if (cont)
                dialog.addContinueButton( 350 - Settings2.bufferWidth, Settings2.bufferHeight / 3f + 50);
            return dialog;
        }
    

		public enum Character {
		        Eden,
		        Geezer,
		        Marine,
		        Scientist,
		        Wanderer,
		        Celestial,
		        Troll,
		        Siren,
		        Engineer,
		        Pilot,
		        Captain,
		        President,
		        Unknown,
		    }
}


    /**
     * The button is not put on screen here; showNext adds it when the next line appears.
     */
    public void addSkipButton(float x, float y) {
        skipButton = new TextButton(x, y, "Skip");
        skipButton.setListener(new SkipListener(this));
        skipShown = true;
    }

    /**
     * Clearing removeOnDone keeps finished lines as current until advance or finishCurrent moves
     * them on.
     */
    public void addContinueButton(float x, float y) {
        continueShown = true;
        continueButton = new TextButton(x, y, "Continue");
        continueButton.setListener(new SkipListener(this));
        removeOnDone = false;
    }

    /**
     * Retires the current line into overlays even if it has not finished, then shows the next
     * line.
     */
    final void finishCurrent() {
        if (current != null) {
            overlays.add(current);
            current = null;
        }
        showNext();
    }


    public void addDialog(DialogLine line) {
        dialogs.add(line);
    }

    private void showNext() {
        if (!finished) {
            // Once the last line has been taken, the next call sets finished, and every later call
            // does nothing. The listener is only notified later, through finishIfDone.
            if (index < dialogs.size) {
                current = dialogs.get(index++);
                current.show();
                for (DialogLine overlay : overlays) {
                    // Every overlay is told the new index, so older lines can reposition as the
                    // dialog progresses.
                    overlay.shift(index);
                }
                // The listener gets the 1-based count of lines shown, so the first line reports 1.
                if (progressListener != null)
                    progressListener.onProgress(index);
                // Each pending button is added once and its flag cleared; setContinueShown(true)
                // can queue the Continue button again.
                if (continueShown) {
                    screen.addScreen(continueButton);
                    continueShown = false;
                }
                if (skipShown) {
                    screen.addScreen(skipButton);
                    skipShown = false;
                }
            } else finished = true;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Call this every frame: it moves the current line forward, retires it if allowed, and also
     * fetches the next line once none is current.
     */
    public void update(float delta) {
        if (current != null) {
            current.update(delta);
            if (current.isFinished() && removeOnDone) {
                overlays.add(current);
                current = null;
            }
        } else {
            showNext();
        }
        for (DialogLine overlay : overlays) {
            overlay.update(delta);
            // An overlay is dropped as soon as it reports that it is no longer visible.
            if (!overlay.isVisible())
                overlays.removeValue(overlay, true);
        }
    }

    /**
     * The current line is drawn first, and the overlays are drawn after it, on top.
     */
    public void render(SpriteBatch batch) {
        if (current != null)
            current.render(batch);
        for (DialogLine overlay : overlays) {
            overlay.render(batch);
        }
    }

    /**
     * Disposes every queued line, including those now in overlays, and takes any buttons off the
     * screen. Repeated calls do nothing.
     */
    public void dispose() {
        if (!closed) {
            closed = true;
            for (DialogLine dialog : dialogs) {
                dialog.dispose();
            }
            if (continueButton != null) {
                screen.removeScreen(continueButton);
            }
            if (skipButton != null) {
                screen.removeScreen(skipButton);
            }
        }
    }

    /**
     * Clearing the listener after onComplete makes sure it fires at most once, however often this
     * is polled.
     */
    public boolean finishIfDone() {
        if (finished) {
            if (progressListener != null) {
                progressListener.onComplete();
                progressListener = null;
            }
            dispose();
        }
        return finished;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TextButton getContinueButton() {
        return continueButton;
    }

    public void advance() {
        finishCurrent();
    }

    public int getDialogCount() {
        return dialogs.size;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Passes the new size on to every queued line, whether or not it has been shown.
     */
    public void resize(int width, int height) {
        for (DialogLine dialog : dialogs) {
            dialog.setPosition(width, height);
        }
    }

}
