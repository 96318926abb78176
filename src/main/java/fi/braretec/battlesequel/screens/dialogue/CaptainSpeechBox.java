/*
 * Builds the captain's speech box with a private copy of the shared highlight colour, placed at
 * box position 420, 160 and left unflipped.
 */
package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

public class CaptainSpeechBox extends SpeechBox {

	public CaptainSpeechBox(HeadPosition pos) {
		super("captain", "Captain Ivanova", new Color(BattleScreen.highlightColor), pos);
		setBoxPosition(420, 160);
	}
	public CaptainSpeechBox() {
		// The no-argument form puts the head on the left, like the other fixed-character boxes.
		this(HeadPosition.Left);
	}

}
