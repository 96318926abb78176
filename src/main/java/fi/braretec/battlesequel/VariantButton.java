package fi.braretec.battlesequel;

import app.core2.WindowState;
import app.scroll.Screen;

/**
 * The window states of MainGame.initState that show one app.scroll.Screen: variant 0 is the
 * "menu" state and variant 1 the "score" state. Both behave alike: entering shows the screen,
 * leaving exits it, and the back key goes to the screen's own load().
 */
final class VariantButton extends WindowState {
	final int variant;

	VariantButton(String name, Screen screen, int variant) {
		super(name, screen);
		this.variant = variant;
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
