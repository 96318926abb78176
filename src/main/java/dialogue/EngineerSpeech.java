/*
 * A speech box for the engineer speaker in the accent colour, sized 420 by 160 and drawn on the
 * flipped side.
 */
package dialogue;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import speech.SpeechBox;

public final class EngineerSpeech extends SpeechBox{

	public EngineerSpeech(HeadPosition position) {
		super("engineer","Engineer Scott",new Color(StationHud.accentColor), position);
		
		resize(420,160);
		flipSide();
	}

}
