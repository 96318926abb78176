package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;

/**
 * Moves the episode difficulty one step between Easy and Normal, following the sign of the counter
 * change.
 */
class DifficultyListener implements CrewChangeListener {
	final CrewSelectScreen owner;

	DifficultyListener(CrewSelectScreen owner) {this.owner = owner;}

	@Override
	public void onCrewChange(CrewCounter counter, int newValue) {
		NewWave.Difficulty d = Gameplay.episode.getDifficulty();
		// A value of zero changes nothing, and any difficulty other than Easy or Normal is left as
		// it is.
		if (newValue < 0) {
			if (d == NewWave.Difficulty.Normal) {
				Gameplay.episode.setDifficulty(NewWave.Difficulty.Easy);
				// The text is refreshed only when the difficulty actually changes.
				owner.updateDifficultyText();
			}
		}
		if (newValue > 0) {
			if (d == NewWave.Difficulty.Easy) {
				Gameplay.episode.setDifficulty(NewWave.Difficulty.Normal);
				owner.updateDifficultyText();
			}
		}
	}
}
