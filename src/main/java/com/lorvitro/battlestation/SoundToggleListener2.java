/*
 * A click handler that flips the global sound flag and swaps the pause screen's sound button for a
 * new one labelled with the new state.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;

class SoundToggleListener2 implements ClickListener {
	final PauseScreen owner;

	SoundToggleListener2(PauseScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		Settings2.soundEnabled = !Settings2.soundEnabled;
		// The old button is removed before the new one replaces it in the shared field. The new
		// button keeps the same position (240, 450) and reuses the screen's single sound listener,
		// so later clicks also reach this handler.
		this.owner.removeWidget(this.owner.soundButton);
		String nm = Settings2.soundEnabled ? "sound on" : "sound off";
		this.owner.soundButton = new TextButton(240, 450, nm);
		this.owner.soundButton.setListener(this.owner.soundListener);
		this.owner.soundButton.setScale(0.5f, 0.5f);
		this.owner.soundButton.loadAnimation();
		this.owner.addWidget(this.owner.soundButton);
	}
}
