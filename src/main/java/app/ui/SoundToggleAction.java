/*
 * Button action for OptionsScreen: code 0 flips the game sound type and rebuilds the sound button
 * with the matching sprite. Any other code starts over by clearing the saved game and returning to
 * the menu.
 */
package app.ui;

import app.core2.GameApplication;
import app.scroll.SpriteActor;
import app.scroll.Updatable;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Audio.SoundType;

final class SoundToggleAction implements Updatable {
    final OptionsScreen options;

    public SoundToggleAction(OptionsScreen screen, int actionCode) {
        action = actionCode;
        options = screen;
    }

    public final int action;

    @Override
    public void update() {
        switch (action) {
            case 0:
                // Toggle sound
                Audio.SoundType st = Audio.SoundType.Game;
                st.enabled = !st.enabled;
                // The button is replaced at the same position and given the shared listener again,
                // so the next tap toggles it back.
                options.removeActor(options.soundButton);
                String label = st.enabled ? "sound" : "soundOff";
                options.soundButton = new SpriteActor(options.soundButton.getX(), options.soundButton.getY(), label);
                options.soundButton.setListener(options.soundListener);
                options.soundButton.load();
                options.soundButton.setVisible(true);
                options.addActor(options.soundButton);
                break;
            default:
                // Marks the screen ready, then clears the save before switching to the menu state.
                OptionsScreen.activate(options);
                MainGame.saveGame.clearGame();
                GameApplication.getInstance().selectMenuState();
                break;
        }
    }
}
