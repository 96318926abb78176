/*
 * Sound toggle: flips Settings2.soundEnabled, removes the current sound button and adds a new one
 * labelled to match.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;

class SoundToggleListener implements ClickListener
{
	final MainMenuScreen	screen;

	SoundToggleListener(MainMenuScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick()
	{
		Settings2.soundEnabled = !Settings2.soundEnabled;

		screen.removeWidget(screen.soundButton);

		String soundLabel = Settings2.soundEnabled ? "sound on" : "sound off";
		// The new button goes 70 units below the music button, as in the menu's layout, and reuses
		// the menu's shared soundListener.
		screen.soundButton = new TextButton(240, screen.musicButton.getY() - 70, soundLabel);
		screen.soundButton.setListener(screen.soundListener);
		screen.soundButton.setScale(0.5f, 0.5f);
		screen.soundButton.loadAnimation();
		screen.addWidget(screen.soundButton);
	}
}
