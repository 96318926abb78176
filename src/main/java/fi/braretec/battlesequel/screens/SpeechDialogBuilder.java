/*
 * Builds one of two things depending on the constructor used. From a Screen, it adds a clickable
 * "code" SpriteActor, and speaker keeps that screen for getOwner. From a WindowManager, it wraps a
 * DialogSequence, and speaker holds the HeadPosition of the next line. say and showButtons cast to
 * DialogSequence, so they only work on the WindowManager form. getSpeechButton and getOwner only
 * work on the Screen form. Other uses throw ClassCastException.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import app.core2.GameSettings;
import dialogue.CrewSpeech;
import dialogue.EngineerSpeech;
import app.ui.SlideWidget;
import fi.braretec.battlesequel.NewWave;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import app.scroll.WindowManager;
import speech.SpeechBoxCharacter;
import speech.SpeechBox;

public final class SpeechDialogBuilder {
    private Object speechBox;
    Object speaker; // Screen, or the SpeechBox.HeadPosition of the next line

    public SpeechDialogBuilder(Screen screen) {
        speaker = screen;
        speechBox = new SpriteActor(240.0f, 100.0f, "code");
        ((SpriteActor) speechBox).setListener(new ClickAction(this, 1));
        ((SpriteActor) speechBox).setVisible(true);
        screen.addActor((SpriteActor) speechBox);
    }

    public SpeechDialogBuilder(WindowManager windowManager) {
        DialogSequence dialogSequence = new DialogSequence(windowManager);
        speechBox = dialogSequence;
        speaker = HeadPosition.Left;
    }

    /**
     * Picks a speech box type by the character's ordinal, shows it, and queues it with its text as
     * a SlideWidget step. The head side then flips, so lines alternate Left, Right, Left. Returns
     * this so calls can be chained.
     */
    public final SpeechDialogBuilder say(String text, Dialog.FloatingDialogBuilder.Character character) {
        SpeechBox newBox;
        switch (character.ordinal()) {
            case 0:
                newBox = new SpeechBoxCharacter((HeadPosition) speaker);
                break;
            case 1:
                newBox = new SpeechBoxCharacter((HeadPosition) speaker, 0);
                break;
            case 2:
                newBox = new SpeechBoxCharacter((HeadPosition) speaker, 1);
                break;
            case 3:
                newBox = new SpeechBoxCharacter((HeadPosition) speaker, 3);
                break;
            case 4:
                newBox = CrewSpeech.forEpisode(NewWave.Episode.episode1, (HeadPosition) speaker);
                break;
            case 5:
                newBox = CrewSpeech.forEpisode(NewWave.Episode.episode4, (HeadPosition) speaker);
                break;
            case 6:
                newBox = CrewSpeech.forEpisode(NewWave.Episode.episode2, (HeadPosition) speaker);
                break;
            case 7:
                newBox = CrewSpeech.forEpisode(NewWave.Episode.episode3, (HeadPosition) speaker);
                break;
            case 8:
                newBox = new EngineerSpeech((HeadPosition) speaker);
                break;
            case 9:
                newBox = new CrewSpeech((HeadPosition) speaker, 2);
                break;
            case 10:
                newBox = new CrewSpeech((HeadPosition) speaker, 1);
                break;
            case 11:
                newBox = new SpeechBoxCharacter((HeadPosition) speaker, 2);
                break;
            case 12:
                newBox = CrewSpeech.forEpisode(NewWave.Episode.episode5, (HeadPosition) speaker);
                break;
            default:
                // Ordinals above 12 fall back to the same box as ordinal 1.
                newBox = new SpeechBoxCharacter((HeadPosition) speaker, 0);
                break;
        }
        newBox.show();
        ((DialogSequence) speechBox).addStep(new SlideWidget(newBox, text));
        if (speaker == HeadPosition.Left) {
            speaker = HeadPosition.Right;
        } else {
            speaker = HeadPosition.Left;
        }

        return this;
    }

    /**
     * Both buttons share the height offsetY / 3 + 50, so an offsetY of 30 puts them at 60. Skip
     * sits 150 right of offsetX, and continue sits at 350 minus offsetX. Returns the sequence so
     * the caller can run it.
     */
    public final DialogSequence showButtons(boolean showSkip, boolean showContinue) {

        if (showSkip) {
            ((DialogSequence) speechBox).showSkipButton(GameSettings.offsetX + 150, GameSettings.offsetY / 3.0f + 50.0f);
        }
        if (showContinue) {
            ((DialogSequence) speechBox).showContinueButton(350 - GameSettings.offsetX, GameSettings.offsetY / 3.0f + 50.0f);
        }
        return (DialogSequence) speechBox;
    }

    public final SpriteActor getSpeechButton() {
        return (SpriteActor) speechBox;
    }

    /**
     * The screen the code button was put on. Only valid for a builder made from a Screen.
     */
    static Screen getOwner(SpeechDialogBuilder builder) {
        return (Screen) builder.speaker;
    }
}
