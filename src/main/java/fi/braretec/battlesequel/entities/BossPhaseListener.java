/*
 * Ties the boss to the battle phase. Starting the phase shows the boss intro and resumes play.
 * Ending it suspends play and puts the screen into boss mode.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.PhaseListener;

class BossPhaseListener implements PhaseListener {
	final UnknownBoss boss;

	BossPhaseListener(UnknownBoss boss) {
		this.boss = boss;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onStart() {
		BattleScreen.getInstance().showBossIntro();
		PlayScreen.unsuspend();

	}

	@Override
	public void onEnd() {
		PlayScreen.suspend();
		BattleScreen.getInstance().setBossMode(true);
	}
}
