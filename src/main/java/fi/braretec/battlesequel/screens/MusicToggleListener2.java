/*
 * Flips the global music flag and replaces the pause screen's music button with a new one labelled
 * "music on" or "music off". The new button keeps the same position and scale.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.TextButton;

import fi.braretec.framework.GameConfig;

class MusicToggleListener2 implements fi.braretec.framework.screen.ClickListener {

    final PauseScreen screen;

    MusicToggleListener2(PauseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick() {
        GameConfig.musicEnabled = !GameConfig.musicEnabled;
        screen.removeWidget(screen.musicButton);
        String text = GameConfig.musicEnabled ? "music on" : "music off";
        screen.musicButton = new TextButton(240, 550, text);
        // Reuses the screen's single musicListener so the new button toggles again on the next
        // click.
        screen.musicButton.setListener(screen.musicListener);
        screen.musicButton.setScale(0.5f, 0.5f);
        screen.musicButton.loadAnimation();
        screen.addWidget(screen.musicButton);
        // Enables or disables the music manager to match the new flag.
        screen.aiController.setActive(GameConfig.musicEnabled);
    }

}
