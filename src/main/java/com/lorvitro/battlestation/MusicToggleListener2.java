/*
 * A click handler that flips the global music flag and swaps the pause screen's music button for a
 * new one labelled with the new state.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;

class MusicToggleListener2 implements ClickListener {
	final PauseScreen owner;

	MusicToggleListener2(PauseScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		Settings2.musicEnabled = !Settings2.musicEnabled;
		// The old button is removed before the new one replaces it in the shared field. The new
		// button keeps the same position (240, 550) and reuses the screen's single music listener,
		// so later clicks also reach this handler.
		this.owner.removeWidget(this.owner.musicButton);
		String nm = Settings2.musicEnabled ? "music on" : "music off";
		this.owner.musicButton = new TextButton(240, 550, nm);
		this.owner.musicButton.setListener(this.owner.musicListener);
		this.owner.musicButton.setScale(0.5f, 0.5f);
		this.owner.musicButton.loadAnimation();
		this.owner.addWidget(this.owner.musicButton);
	}
}
