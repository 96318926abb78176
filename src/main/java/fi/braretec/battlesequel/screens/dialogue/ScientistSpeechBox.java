/*
 * Builds the scientist's speech box at box position 420, 160, unflipped, and holds a single
 * research text helper for the class.
 */
package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

public class ScientistSpeechBox extends SpeechBox {

	/**
	 * Built once when the class is initialised, which reads research.xml at that moment.
	 */
	private static final ResearchText researchText = new ResearchText();

	public ScientistSpeechBox(HeadPosition pos) {
		super("scientist", "Dr. Leopold", new Color(BattleScreen.highlightColor), pos);
		setBoxPosition(420, 160);
	}
	public ScientistSpeechBox() {
		this(HeadPosition.Left);
	}

	
}
