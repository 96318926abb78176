package fi.braretec.battlesequel.screens;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.scroll.Level;
import app.scroll.NinePatch;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import app.scroll.Updatable;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;

import fi.braretec.framework.library.Audio;

/**
 * The menu's options: the game-sound toggle, the credits and the language picker. The language
 * button shows the flag of the current language; back closes the screen.
 */
public final class OptionsScreen extends Level
{
    /**
     * Kept in a field because ActionListener2 rebuilds the sound button and reattaches it.
     */
    final Updatable soundListener = new ActionListener2(this, 0);
    SpriteActor soundButton;
    private final LabelButton creditsButton;
    private final SpriteActor languageButton;
    /**
     * Flag of the current language, drawn over the language button by SelectionCallback 0.
     */
    SpriteAnimation animation;
    private NinePatch box;

    public OptionsScreen() {
        final String label = Audio.SoundType.Game.enabled ? "sound" : "soundOff";
        soundButton = new SpriteActor(240.0f, 550.0f, label);
        soundButton.setListener(soundListener);
        soundButton.setVisible(true);
        addActor(soundButton);
        creditsButton = new LabelButton(240.0f, 400.0f, "Credits");
        creditsButton.setListener(new ActionListener2(this, 1));
        addActor(creditsButton);
        languageButton = new SpriteActor(240.0f, 250.0f, "hexButton1");
        languageButton.setListener(new ActionListener2(this, 2));
        languageButton.setOverlay(new SelectionCallback(this, 0));
        languageButton.setVisible(true);
        addActor(languageButton);
        box = new NinePatch("topicBox9", 34, 34, 34, 34);
        box.setSize(380.0f, 600.0f);
        box.setPosition(240, 400);
        refreshFlag();
    }

    /**
     * Picks the flag frame of GameApplication.locale. A language without a flag of its own shows
     * the English one.
     */
    private void refreshFlag() {
        String flag;
        switch (GameApplication.locale) {
            case DE: flag = "german1"; break;
            case ES: flag = "spanish1"; break;
            case PT: flag = "portugese1"; break;
            case RU: flag = "russian1"; break;
            case FR: flag = "french1"; break;
            case IT: flag = "italian1"; break;
            case NL: flag = "dutch1"; break;
            case FI: flag = "finnish1"; break;
            case SV: flag = "swedish1"; break;
            case NO: flag = "norwegian1"; break;
            case DA: flag = "danish1"; break;
            default: flag = "english1"; break;
        }
        animation = GameApplication.engine.getAnimation(flag);
    }

    @Override
    public void prepare() {
        final SpriteBatch batch = Screen.renderer.beginBatch();
        batch.setColor(StationHud.accentColor);
        box.draw(batch);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        drawStage();
        Screen.renderer.endBatch();
    }

    /**
     * Back closes the credits or the language picker first, then this screen.
     */
    @Override
    public void load() {
        if (transitioning) {
            activeChild.load();
        } else {
            super.load();
        }
    }

    /**
     * Runs when the credits or the language picker closes, so the flag follows a new language.
     */
    @Override
    protected void onPop(boolean success, int resultId) {
        refreshFlag();
    }
}
