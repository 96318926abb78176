/*
 * Runs the tutorial step for the current wave, showing a speech box, an arrow and the HUD buttons
 * that step introduces. startForWave maps the wave budget to a TutorialState, and showState resets
 * the fade and buttons and sets up that step. update then suspends play after one second and fades
 * the box out once beginFadeOut is called. That call comes either when all of wave1's fighters
 * have launched or when TutorialCallback reports the Understood click. render draws the box and
 * arrow only while the tutorial is not paused.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Wave;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;

public class Tutorial {

    private float elapsed;
    private BattleScreen battlestation;
    /**
     * True once the fade-out has begun; elapsed is then reset and measures the fade time.
     */
    private boolean finishing;

    private TutorialState state;
    /**
     * While true, update does nothing and render skips the box, the arrow and the Understood
     * button.
     */
    private boolean paused;
    private GeezerSpeechBox speechBox = new GeezerSpeechBox();

    private ArrowPointer arrow = new ArrowPointer();
    private TextButton understoodButton;
    private Array<TextButton> buttons = new Array<TextButton>();
    private Color fadeColor = new Color(Color.WHITE);

    public Tutorial(BattleScreen battlestation) {
        this.battlestation = battlestation;
    }

    /**
     * Budgets 0, 1 and 2 select wave1, wave2 and wave3; any other budget, including a negative
     * one, selects NoMore.
     */
    public void startForWave(Wave wave) {
        if (wave.budget == 0) {
            showState(TutorialState.wave1);
        } else if (wave.budget == 1) {
            showState(TutorialState.wave2);
        } else {
            if (wave.budget == 2)
                showState(TutorialState.wave3);
            else {
                showState(TutorialState.NoMore);
            }
        }
    }

    private void showState(TutorialState state) {

        speechBox.setStateText(state);
        // Starts paused; every listed step except NoMore clears it, so NoMore shows nothing.
        paused = true;
        this.state = state;
        fadeColor.a = 1;
        finishing = false;
        buttons.clear();
        battlestation.setTutorialMode(true);
        understoodButton = null;
        switch (state) {
            case wave1:
                speechBox.layoutAt(240, 400);
                arrow.setTarget(300 - Settings2.bufferWidth, (float) Settings2.bufferHeight / 3 + 90);
                // wave1 hides the upgrade and tactics buttons, and update waits for all fighters
                // to launch.
                battlestation.getStation().launchAllFighters();
                paused = false;
                battlestation.removeButton(battlestation.getButton("upgrade"));
                battlestation.removeButton(battlestation.getButton("tactics"));

                break;
            case wave2:
                speechBox.layoutAt(240, 400);

                arrow.setTarget(300 - Settings2.bufferWidth, (float) Settings2.bufferHeight / 3 + 30);
                paused = false;
                // wave2 re-adds the upgrade button and keeps it in buttons, so render draws it
                // every frame.
                TextButton button = battlestation.getButton("upgrade");
                battlestation.addButton(button);
                buttons.add(button);

                understoodButton = new TextButton(240, 280, "Understood");
                break;

            case wave3:
                speechBox.layoutAt(240, 400);
                arrow.setTarget(260 - Settings2.bufferWidth, (float) Settings2.bufferHeight / 3 + 100);
                // Other steps do not reset the rotation, so it stays at -90 after wave3.
                arrow.setRotation(-90);

                paused = false;
                TextButton button3 = battlestation.getButton("tactics");
                battlestation.addButton(button3);
                buttons.add(button3);
                TextButton button1 = battlestation.getButton("upgrade");
                battlestation.addButton(button1);
                buttons.add(button1);

                understoodButton = new TextButton(240, 280, "Understood");
                break;
            case NoMore:
            default://all done
                if (BaseGame.incrementCounter("tutorial", 1)) {
                    BaseGame.incrementCounter("tutorial");
                }
                // Turns tutorial mode off again after showState turned it on above.
                battlestation.setTutorialMode(false);
                break;
        }
        if (understoodButton != null) {
            understoodButton.setClickListener(new TutorialCallback(this));
        }
        // Restarts the timer that update and render compare against their 1 s and 3 s thresholds.
        elapsed = 0;
    }

    /**
     * Resetting elapsed makes the fade ratio start at 1. The Understood button is also removed
     * from battlestation.
     */
    final void beginFadeOut() {
        finishing = true;
        this.elapsed = 0;
        if (understoodButton != null) {
            battlestation.removeButton(understoodButton);
        }
    }

    public void update(float delta) {
        if (!paused) {
            elapsed += delta;
            if (finishing == false) {
                if (elapsed > 1) {
                    // Past one second the play screen is suspended; this call repeats every frame
                    // until finishing is set.
                    PlayScreen.suspend();
                }
                if (elapsed > 3 && understoodButton != null) {
                    // Past three seconds the Understood button is added, matching the delay render
                    // uses before drawing it.
                    battlestation.addButton(understoodButton);
                }
            } else {//fade out
                // The fade lasts half a second: elapsed 0.25 gives alpha 0.5, and past 0.5 the
                // tutorial pauses and play resumes.
                float ratio = 1 - elapsed * 2;
                if (ratio < 0) {
                    paused = true;
                    PlayScreen.unsuspend();
                } else {
                    fadeColor.a = ratio;
                }
            }
            speechBox.setAlpha(fadeColor.a);
            speechBox.setScale(delta);
            arrow.update(delta);

            if (state == TutorialState.wave1 && finishing == false) {//on wave1 gotta wait for fighters before finishing this
                if (battlestation.getStation().allFightersLaunched()) {
                    beginFadeOut();
                }
            }
        }
    }

    public void render(SpriteBatch batch) {
        if (!paused) {
            // Saves the batch colour so that tinting by fadeColor does not carry over into later
            // drawing.
            float prev = batch.getColor().toFloatBits();
            batch.setColor(fadeColor);
            this.speechBox.draw(batch);
            arrow.draw(batch);
            batch.setPackedColor(prev);
            if (elapsed > 3 && understoodButton != null) {
                understoodButton.draw(batch);
            }
        }
        // Highlighted buttons are drawn even while paused, so they stay visible after the fade.
        for (TextButton button : buttons) {
            button.draw(batch);
        }
    }

    public void reset() {
    }

}
