/*
 * Flips the global sound flag and replaces the pause screen's sound button with a new one labelled
 * for the new state. The new button has the same place and scale and is wired to the screen's
 * shared soundListener, so it toggles again.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.TextButton;

import fi.braretec.framework.GameConfig;

class SoundToggleListener2 implements fi.braretec.framework.screen.ClickListener {

    final PauseScreen screen;

    SoundToggleListener2(PauseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        GameConfig.soundEnabled = !GameConfig.soundEnabled;
        screen.removeWidget(screen.soundButton);
        String text = GameConfig.soundEnabled ? "sound on" : "sound off";
        screen.soundButton = new TextButton(240, 450, text);
        screen.soundButton.setListener(screen.soundListener);
        screen.soundButton.setScale(0.5f, 0.5f);
        screen.soundButton.loadAnimation();
        screen.addWidget(screen.soundButton);
    }
}
