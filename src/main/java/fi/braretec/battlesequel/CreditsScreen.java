package fi.braretec.battlesequel;

import fi.braretec.battlesequel.MainGame.Battlestation;
import fi.braretec.framework.ScreenState;
import fi.braretec.framework.screen.Screen;

/**
 * Credits state that starts when entered and hides its screen when left.
 */
class CreditsScreen extends ScreenState {
	final Battlestation owner;

	CreditsScreen(Battlestation owner,String name, Screen screen) {
		super(name, screen);
		this.owner = owner;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		start();
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	@Override
	protected void pause() {
	}

}
