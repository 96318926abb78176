package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.BaseStationScreen;

import app.scroll.Updatable;
import app.ui.BubbleManager;
import app.ui.Handler2;

/**
 * update re-enables touch, controls and targeting, then restores rotate-button targeting. cancel
 * runs two screen steps in order.
 */
final class BattleCallback implements Updatable, Handler2 {
   final BattleScreen screen;


	public BattleCallback(final BattleScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void select(final int n) {
	}

	@Override
	public final void cancel() {
		BattleScreen.access$700(this.screen);

		BattleScreen.access$800(this.screen);
	}

	@Override
	public final void update()
	{
		BaseStationScreen.touchEnabled = true;
		this.screen.setControlsEnabled(true);
		this.screen.targeting = true;
		this.screen.controls.activate();

		this.screen.restoreTargeting(this.screen.rotateButton);
	}

	@Override
	public final void confirm() {
		BubbleManager.close();
		BaseStationScreen.touchEnabled = true;
		BattleScreen.getInstance().setControlsEnabled(true);
	}
}
