package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import com.lorvitro.battlestation.BaseStationScreen;

import app.scroll.Updatable;
import app.ui.BubbleManager;
import app.ui.Handler2;

/**
 * The capture button's listener: update re-enables touch and controls, sets targeting, opens the
 * capture selector and puts its Cancel (rotateButton) on the stage. cancel runs two screen steps
 * in order.
 */
final class BattleCallback implements Updatable, Handler2 {
   final BattleScreen screen;


	public BattleCallback(final BattleScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void select(final int item) {
	}

	@Override
	public final void cancel() {
		this.screen.removeActor(this.screen.rotateButton);

		this.screen.showMainMenu();
	}

	@Override
	public final void update()
	{
		BaseStationScreen.touchEnabled = true;
		this.screen.setControlsEnabled(true);
		this.screen.targeting = true;
		this.screen.openSelector();

		this.screen.addActor(this.screen.rotateButton);
	}

	@Override
	public final void confirm() {
		BubbleManager.clearAll();
		BaseStationScreen.touchEnabled = true;
		BattleScreen.getInstance().setControlsEnabled(true);
	}
}
