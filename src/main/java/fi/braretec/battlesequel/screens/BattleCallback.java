package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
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
		this.screen.addActor(this.screen.rotateButton);

		this.screen.showMainMenu();
	}

	@Override
	public final void update()
	{
		BaseStationScreen.touchEnabled = true;
		this.screen.setControlsEnabled(true);
		this.screen.targeting = true;
		this.screen.commandPanel.show();

		this.screen.addActor(this.screen.rotateButton);
	}

	@Override
	public final void confirm() {
		BubbleManager.clearAll();
		BaseStationScreen.touchEnabled = true;
		BattleScreen.getInstance().setControlsEnabled(true);
	}
}
