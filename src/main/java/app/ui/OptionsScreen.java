/*
 * Options popup with sound and music toggles, a new-game button and an OK button. Each button
 * calls an action object chosen by a code: SoundToggleAction 0 flips sound and 1 starts a new
 * game, while MusicToggleAction 0 flips music and 1 closes. The toggle actions replace soundButton
 * and musicButton in place and reuse the stored listeners, which is why those fields are
 * package-visible and not final. Title and subtitle are centred on x 240 using widths measured
 * once.
 */
package app.ui;

import app.assets.TextMeasure;
import app.core2.GameSettings;
import app.geom.Rectangle;
import app.scroll.SpriteActor;
import app.scroll.Updatable;
import app.tactics.MusicManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.Texts.Font;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.Audio.SoundType;

public final class OptionsScreen extends PopupScreen {

    private SpriteActor okButton;
    private LabelButton newGameButton;
    private String title;
    private BitmapFont font;
    private float titleHalfWidth;
    final MusicManager parentScreen;
    /**
     * Kept so that a rebuilt toggle button can be given the same listener.
     */
    final Updatable soundListener;
    final Updatable musicListener;
    SpriteActor soundButton;
    SpriteActor musicButton;
    private String subtitle;
    private float subtitleHalfWidth;

    public OptionsScreen(StationHud hud, MusicManager parent) {
        super(hud, new Rectangle(50, 140, 380, 600), panelColor);
        soundListener = new SoundToggleAction(this, 0);
        musicListener = new MusicToggleAction(this, 0);
        parentScreen = parent;
        newGameButton = new LabelButton(240, 200, "new");
        newGameButton.setListener(new SoundToggleAction(this,1));
        addActor(newGameButton);

        okButton = new SpriteActor(400, 50, "okButton");
        okButton.setListener(new MusicToggleAction(this, 1));
        okButton.setVisible(true);
        addActor(okButton);

        // The inherited close button is removed, which leaves OK as the way out.
        removeActor(closeButton);
        // Initial sprites follow the current settings: "sound" or "soundOff", and "music" or
        // "musicOff".
        String label = Audio.SoundType.Game.enabled ? "sound" : "soundOff";
        soundButton = new SpriteActor(240, 400, label);
        soundButton.setListener(soundListener);
        soundButton.setVisible(true);
        addActor(soundButton);

        label = GameSettings.musicEnabled ? "music" : "musicOff";
        musicButton = new SpriteActor(240, 550, label);
        musicButton.setListener(musicListener);
        musicButton.setVisible(true);
        addActor(musicButton);
        title = MainGame.fontSet.getText(799);
        subtitle = MainGame.fontSet.getText(800);

        Texts.Font fontEnum = Texts.Font.Font1;
        font = MainGame.fontSet.getFont(fontEnum);
        float fob = MainGame.fontSet.getFontOffset(fontEnum).y;
        // Precalculate width
        titleHalfWidth = TextMeasure.measure(font, title).width / 2;
        subtitleHalfWidth = TextMeasure.measure(font, subtitle).width / 2;
    }

    @Override
    protected void onClose() {
        // Unloads whatever buttons the fields hold, including any that the toggle actions rebuilt.
        okButton.unload();
        soundButton.unload();
        musicButton.unload();
        newGameButton.unload();
    }

    @Override
    protected void onUpdate(float timeDelta) {
        // Unused
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        font.setColor(StationHud.accentColor);
        // Centred on x 240: a 200-wide title is drawn from x 140.
        font.draw(batch, title, 240 - titleHalfWidth, 700);
        font.draw(batch, subtitle, 240 - subtitleHalfWidth, 280);
    }

    static void activate(OptionsScreen screen) {
        screen.ready = true;
    }

    /**
     * Clears the inherited ready flag; the OK action calls this to close the screen.
     */
    static void deactivate(OptionsScreen screen) {
        screen.ready = false;
    }

}
