package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

/**
 * The two shared colours of the menu and popup screens: the blue highlight that text and frames
 * are drawn in, and the dark translucent overlay behind a popup panel. They are the colours the
 * station HUD and the popup base define, not copies.
 */
public final class Palette {
	public static final Color highlightColor = StationHud.accentColor;
	public static final Color overlayColor = PopupScreen.panelColor;

	private Palette() {
	}
}
