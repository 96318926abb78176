/*
 * Builds the speech box for each episode's opposing leader. A factory takes the portrait from the
 * episode, picks a display name for each case and uses a copy of the shared highlight colour. The
 * box is placed at 420, 160.
 */
package fi.braretec.battlesequel.screens.dialogue;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox.HeadPosition;

import fi.braretec.battlesequel.NewWave.Episode;

public class EpisodeSpeechBox extends SpeechBox {

	/**
	 * Unlike the fixed-character boxes, this takes portrait, name and colour from the caller, so
	 * forEpisode can vary them.
	 */
	public EpisodeSpeechBox(String pic, String name, Color col, HeadPosition pos) {
		super(pic, name, col, pos);
		setBoxPosition(420, 160);
	}

	/**
	 * Returns null for any episode that reaches the default branch, so callers must check the
	 * result. Only episode1's box is flipped, which puts that leader's portrait the way the AI and
	 * engineer boxes face.
	 */
	public static EpisodeSpeechBox forEpisode(Episode episode, HeadPosition pos) {
		EpisodeSpeechBox box = null;
		
		switch (episode) {
		case episode1:
			box = new EpisodeSpeechBox(episode.getRacePic(), "The Wanderer Lord", new Color(BattleScreen.highlightColor), pos);
			box.flip();
			break;
			
		case episode2:
			box = new EpisodeSpeechBox(episode.getRacePic(), "Trolgar Chieftain ", new Color(BattleScreen.highlightColor), pos);
			
			break;
		case episode3:
			box = new EpisodeSpeechBox(episode.getRacePic(), "Schilla Queen", new Color(BattleScreen.highlightColor), pos);
			
			break;
		case episode4:
			box = new EpisodeSpeechBox(episode.getRacePic(), "Celestial Being", new Color(BattleScreen.highlightColor), pos);
			
			break;
		case episode5:
			box = new EpisodeSpeechBox(episode.getRacePic(), "The unknown", new Color(BattleScreen.highlightColor), pos);
			
			break;
		default:
			break;
		}
		
		return box;
	}
	
	
}
