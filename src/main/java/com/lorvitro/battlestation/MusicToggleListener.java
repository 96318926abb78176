/*
 * Music toggle: flips Settings2.musicEnabled, starts the looping menu track or pauses music, and
 * replaces the menu's music button with a new one labelled to match.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;

class MusicToggleListener implements ClickListener
{
	final MainMenuScreen	screen;

	MusicToggleListener(MainMenuScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick()
	{
		Settings2.musicEnabled = !Settings2.musicEnabled;

		// The old button is removed first so that only one music button stays registered once the
		// new one is added.
		screen.removeWidget(screen.musicButton);

		String musicLabel;

		if (Settings2.musicEnabled)
		{
			musicLabel = "music on";
			MusicManager.playMusic("menu", true);
		}
		else
		{
			musicLabel = "music off";
			MusicManager.pauseMusic();
		}
		// The replacement goes 70 units below the credits button, as in the menu's layout, and
		// reuses the shared music listener.
		screen.musicButton = new TextButton(240, screen.creditsButton.getY() - 70, musicLabel);
		screen.musicButton.setListener(screen.musicListener);
		screen.musicButton.setScale(0.5f, 0.5f);
		screen.musicButton.loadAnimation();
		screen.addWidget(screen.musicButton);
	}
}
