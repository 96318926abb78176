/*
 * Builds the AI character's speech box, flipped after placement, and holds the one shared EdenText
 * that loads and looks up that character's lines.
 */
package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

public class EdenSpeechBox extends SpeechBox {
	/**
	 * Created once when the class is initialised, so eden.xml is read a single time and every show
	 * method goes through this instance.
	 */
	public static final EdenText edenText = new EdenText();

	public EdenSpeechBox(HeadPosition pos) {
		super("eden", "Eden Artificial Intelligence", new Color(BattleScreen.highlightColor), pos);
		setBoxPosition(420, 160);
		this.flip();
	}
	public EdenSpeechBox() {
		this(HeadPosition.Left);
	}

}
