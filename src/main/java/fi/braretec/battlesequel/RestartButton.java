package fi.braretec.battlesequel;

import app.core2.WindowState;
import app.scroll.Screen;

/**
 * The "restart" window state of MainGame.initState: it shows its screen until the screen asks to
 * finish, and then leads into the game state.
 */
final class RestartButton extends WindowState {

	RestartButton(Screen screen) {
		super("restart", screen);
	}

	@Override
	protected final void create() {
	}

	@Override
	protected final void update() {
		updateScreen();
	}

	@Override
	protected final void onBack() {
	}
}
