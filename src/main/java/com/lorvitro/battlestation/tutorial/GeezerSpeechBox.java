/*
 * A speech box with the geezer head, a fixed label and the HUD accent colour, whose text is chosen
 * for each tutorial step.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationHud;

public class GeezerSpeechBox extends SpeechBox {

    public GeezerSpeechBox(SpeechBox.HeadPosition headPosition) {
        super("geezer", "Admiral Geezer", new Color(StationHud.accentColor), headPosition);
        // Giving the box a size sets hasPosition, so later text changes wrap inside it and do not
        // resize the panel.
        setBoxPosition(420, 160);
    }

    public GeezerSpeechBox() {
        this(HeadPosition.Left);
    }

    /**
     * NoMore returns without changing or re-wrapping the text. Any other state not listed here
     * re-wraps the current text at width 300.
     */
    public void setStateText(TutorialState state) {
        switch (state) {
            case wave1:
                text = "Enemy wave incoming!\n" + "Launch fighters to intercept!";
                break;
            case wave2:
                text = "Good job!\nYou can upgrade your Battlestation from here";
                break;
            case wave3:
                text = "You are a true commander! You can change Battlestation tactics from here, " +
                        "good luck!";
                break;
            case NoMore:
                return;
            default:
                break;
        }
        this.setTextWrapped(text, 300);
    }

}
