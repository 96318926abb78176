/*
 * Builds speech boxes in the accent colour, sized 420 by 160, for a fixed set of speakers: one per
 * episode, or a pilot or captain chosen by type.
 */
package dialogue;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.NewWave.Episode;

import speech.SpeechBox;

public final class CrewSpeech extends SpeechBox{
	
	// Returns null for episodes without a speaker of their own
	public static CrewSpeech forEpisode(NewWave.Episode ep, HeadPosition position) {
		CrewSpeech crew=null;
		// The speaker is chosen by declaration order, so reordering the Episode constants changes
		// which speaker each episode gets; ordinal 0 is also flipped to the other side.
		switch(ep.ordinal()){
		case 0:
			// Each box gets its own Color copy, so changing one box's colour leaves the shared
			// accent colour untouched.
			crew = new CrewSpeech(ep.getRacePic(),"The Wanderer Lord",new Color(StationHud.accentColor),position);
			crew.flipSide();
			break;
		case 1:
			crew = new CrewSpeech(ep.getRacePic(),"Trolgar Chieftain ",new Color(StationHud.accentColor),position);
			break;
		case 2:
			crew = new CrewSpeech(ep.getRacePic(),"Schilla Queen",new Color(StationHud.accentColor),position);
			break;
		case 3:
			crew = new CrewSpeech(ep.getRacePic(),"Celestial Being",new Color(StationHud.accentColor),position);
			break;
		case 4:
			crew = new CrewSpeech(ep.getRacePic(),"The Unknown",new Color(StationHud.accentColor),position);
			break;
		default:
			break;
		}
		return crew;
	}
	
	
	public CrewSpeech(HeadPosition position,int type) {
		// Type 2 gives the pilot head and name; any other value, such as 0 or 1, gives the
		// captain.
		super(type==2?"pilot":"captain",type==2?"Pilot Lindbergh":"Captain Ivanova",new Color(StationHud.accentColor),position);
		
		resize(420,160);
	}
	
	
	public CrewSpeech(String head,String name,Color narratorTextColor, HeadPosition position) {
		super(head,name,narratorTextColor,position);
		
		resize(420,160);
	}

}
