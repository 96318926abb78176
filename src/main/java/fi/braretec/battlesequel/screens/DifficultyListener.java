/*
 * Step listener for the difficulty counter. It moves the episode's difficulty between Easy and
 * Normal only and asks the crew setup screen to refresh after a change.
 */
package fi.braretec.battlesequel.screens;

import app.game.GameScreen;
import app.ui.StatRow;
import app.ui.StatStepListener;
import fi.braretec.battlesequel.NewWave;

class DifficultyListener implements StatStepListener {
	final CrewSetupScreen owner;

	DifficultyListener(CrewSetupScreen owner) {this.owner = owner;}

	@Override
	public void onStep(StatRow counter, int delta) {
		NewWave.Difficulty d = GameScreen.episode.getDifficulty();
		if (delta < 0) {
			if (d == NewWave.Difficulty.Normal) {
				GameScreen.episode.setDifficulty(NewWave.Difficulty.Easy);
				owner.refreshDifficulty();
			}
		}
		if (delta > 0) {
			if (d == NewWave.Difficulty.Easy) {
				GameScreen.episode.setDifficulty(NewWave.Difficulty.Normal);
				owner.refreshDifficulty();
			}
		}
	}
}
