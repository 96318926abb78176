/*
 * Builds the engineer's speech box, flipped like the AI box, and announces a buildable item by
 * looking up its name in the shared EngineerText and wrapping the result to width 320.
 */
package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import app.building.BuildableItem;

public class EngineerSpeechBox extends SpeechBox {

	public static final EngineerText engineerText = new EngineerText();

	public EngineerSpeechBox(HeadPosition pos) {
		super("engineer", "Engineer Scott", new Color(BattleScreen.highlightColor), pos);
		setBoxPosition(420, 160);
		flip();
	}
	public EngineerSpeechBox() {
		this(HeadPosition.Left);
	}
	

	public void announceBuildable(BuildableItem buildable) {
		// EngineerText substitutes a fallback string for a missing entry, so this is not null when
		// it reaches setTextWrapped.
		String text = engineerText.lookupText(buildable.getName());
		setTextWrapped(text, 320);
	}

	
}
