package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

public class PresidentSpeechBox extends SpeechBox {

	/**
	 * Builds the president's speech box with a copy of the shared highlight colour at box position
	 * 420, 160, unflipped.
	 */
	public PresidentSpeechBox(HeadPosition pos) {
		super("president", "President Santiago", new Color(BattleScreen.highlightColor), pos);
		setBoxPosition(420, 160);
	}
	public PresidentSpeechBox() {
		// Used where no head position is given; it defaults to the left like the other
		// fixed-character boxes.
		this(HeadPosition.Left);
	}

}
