/*
 * Button action for OptionsScreen: code 0 flips the music setting and rebuilds the music button,
 * and any other code closes the screen.
 */
package app.ui;

import app.core2.GameSettings;
import app.scroll.SpriteActor;
import app.scroll.Updatable;

final class MusicToggleAction implements Updatable {
    final OptionsScreen options;

    public MusicToggleAction(OptionsScreen screen, int actionCode) {
        action = actionCode;
        options = screen;
    }

    public final int action;

    @Override
    public void update() {
        switch (action) {
            case 0:
                // Toggle music
                GameSettings.musicEnabled = !GameSettings.musicEnabled;
                // The old button is swapped for a new one at the same spot with the matching
                // sprite. The shared listener is reattached so later taps still toggle, and
                // playback on the parent follows the new setting.
                options.removeActor(options.musicButton);
                String label = GameSettings.musicEnabled ? "music" : "musicOff";
                options.musicButton = new SpriteActor(options.musicButton.getX(), options.musicButton.getY(), label);
                options.musicButton.setListener(options.musicListener);
                options.musicButton.load();
                options.musicButton.setVisible(true);
                options.addActor(options.musicButton);
                options.parentScreen.setPlaying(GameSettings.musicEnabled);
                break;
            default:
                // Close
                OptionsScreen.deactivate(options);
                break;
        }
    }
}
