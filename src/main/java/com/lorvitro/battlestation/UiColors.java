package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared UI colours: the blue highlight, the colour option texts are drawn in (the same highlight,
 * as the settings popups draw their options), and the dark translucent backdrop of a dialog (the
 * popup base's panel colour). They are the existing colours, not copies.
 */
public final class UiColors {
	public static final Color highlightColor = StationHud.accentColor;
	public static final Color fontColor = StationHud.accentColor;
	public static final Color backdrop = PopupScreen.panelColor;

	private UiColors() {
	}
}
