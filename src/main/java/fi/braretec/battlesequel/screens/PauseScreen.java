/*
 * Overlays the game screen with a pause panel holding new game, continue, sound and music buttons,
 * and pauses the music manager as soon as it is built. The sound and music listeners are created
 * once and kept in fields. Their onClick replaces soundButton and musicButton with newly labelled
 * buttons wired to those same listeners. ContinueListener clears done and resumes the manager;
 * NewGameListener sets done and clears the save.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseScreen;
import com.lorvitro.battlestation.GameScreen;
import com.lorvitro.battlestation.TextButton;

import fi.braretec.battlesequel.ai.MusicManager;
import fi.braretec.framework.GameConfig;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ClickListener;

public class PauseScreen extends BaseScreen {

    private TextButton newButton;
    private TextButton continueButton;
    /**
     * Field initializers run before the constructor body, so both listeners exist when the buttons
     * below are built.
     */
    final ClickListener soundListener = new SoundToggleListener2(this);
    final ClickListener musicListener = new MusicToggleListener2(this);
    /**
     * Shared with the listeners, which resume it or set it active.
     */
    final MusicManager aiController;
    TextButton soundButton;
    TextButton musicButton;

    public PauseScreen(GameScreen overlay, MusicManager manager) {
        super(overlay, new Rectangle2(50.0F, 140.0F, 380.0F, 600.0F), BaseScreen.overlayColor);
        this.aiController = manager;
        // Music stays paused until ContinueListener resumes it.
        manager.pause();

        newButton = new TextButton(240, 200, "new");
        newButton.setListener(new NewGameListener(this));
        newButton.setScale(0.5f, 0.5f);
        addWidget(newButton);

        continueButton = new TextButton(400, 50, "continue");
        continueButton.setListener(new ContinueListener(this));
        continueButton.setScale(0.5f, 0.5f);
        addWidget(continueButton);

        // remove default close button
        removeWidget(closeButton);

        // Labels reflect the global flags at the time the screen is built; later changes come from
        // rebuilding the buttons.
        String text = GameConfig.soundEnabled ? "sound on" : "sound off";
        soundButton = new TextButton(240, 450, text);
        soundButton.setListener(soundListener);
        soundButton.setScale(0.5f, 0.5f);
        addWidget(soundButton);

        text = GameConfig.musicEnabled ? "music on" : "music off";
        musicButton = new TextButton(240, 550, text);
        musicButton.setListener(musicListener);
        musicButton.setScale(0.5f, 0.5f);
        addWidget(musicButton);
    }

    @Override
    protected void renderContent(SpriteBatch batch) {
        Fonts.graphics.a(batch, "Game is paused", 150, 700);
        Fonts.graphics.a(batch, "Begin new game?", 145, 280);
    }

    @Override
    protected void updateContent(float dt) {}

    @Override
    protected void onClose() {
        // soundButton and musicButton may have been replaced by the toggle listeners; resetting
        // through the fields reaches the current ones.
        continueButton.reset();
        soundButton.reset();
        musicButton.reset();
        newButton.reset();
    }
}
