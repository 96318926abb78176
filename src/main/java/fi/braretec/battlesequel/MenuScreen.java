package fi.braretec.battlesequel;

import fi.braretec.framework.ScreenState;
import fi.braretec.framework.screen.Screen;

/**
 * Menu state that starts when entered and flags itself finished when left.
 */
class MenuScreen extends ScreenState {
	final Battlestation owner;

	MenuScreen(Battlestation owner,String name, Screen screen) {
		super(name, screen);
		this.owner = owner;
	}

	@Override
	protected void onEnter() {
		start();
	}

	@Override
	protected void onLeave() {
		finished = true;
	}

	@Override
	protected void onResume() {
	}

}
