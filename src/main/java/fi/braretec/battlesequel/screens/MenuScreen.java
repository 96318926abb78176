package fi.braretec.battlesequel.screens;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.MusicManager;
import app.scroll.Screen;
import app.scroll.SpriteActor;
import app.scroll.Updatable;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.LabelButton;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;

/**
 * The screen of the "menu" state. Releasing a touch on the central circle continues a saved game
 * or opens the episode select. Below it sit the options and music buttons and the code button;
 * the sign-in panel and the promo button slide in at the bottom corners.
 */
public final class MenuScreen extends Screen
{
    /**
     * Centre and radius of the play circle.
     */
    private static final float CIRCLE_X = 240.0f;
    private static final float CIRCLE_Y = 520.0f;
    private static final float CIRCLE_RADIUS = 60.0f;

    private SpriteAnimation background;
    private SpriteAnimation title;
    private final SpriteAnimation[] circles = new SpriteAnimation[3];
    private float outerAngle;
    private float innerAngle;
    private float pulse = 1.0f;
    private boolean pulseRising;
    private float circleAlpha = 1.0f;
    private boolean pressed;
    private final LabelButton optionsButton;
    private GoogleSignInPanel signInPanel;
    private HexButtonController promoButton;
    /**
     * Rebuilt by ActionRunnable 4 on every toggle, which reattaches listener to the new button.
     */
    SpriteActor musicButton;
    final Updatable listener = new ActionRunnable(this, 4);

    public MenuScreen() {
        super();
        optionsButton = new LabelButton(240.0f, 330.0f, "Options");
        optionsButton.setListener(new OptionsAction(this));
        addActor(optionsButton);
        final String label = GameSettings.musicEnabled ? "music" : "musicOff";
        musicButton = new SpriteActor(240.0f, 220.0f, label);
        musicButton.setListener(listener);
        musicButton.setVisible(true);
        addActor(musicButton);
        // The builder puts the code button on this screen; ClickAction 1 opens the code entry.
        new SpeechDialogBuilder(this);
        // The sign-in panel exists only when the achievements service does, as on the score
        // screen.
        if (MainGame.achievements != null) {
            signInPanel = new GoogleSignInPanel(this);
        }
    }

    /**
     * A saved game that is not finished (beginNew 0) is continued: the menu state finishes into
     * the game state, which resumes the save. Otherwise the episode select opens.
     */
    final void play() {
        if (MainGame.saveGame.beginNew == 0) {
            notifyOwner();
        } else {
            push("", 46, new EpisodeSelectScreen(this));
        }
    }

    final void openOptions() {
        push("", 47, new OptionsScreen());
    }

    private static boolean insideCircle(float x, float y) {
        final float dx = x - CIRCLE_X;
        final float dy = y - CIRCLE_Y;
        return dx * dx + dy * dy <= CIRCLE_RADIUS * CIRCLE_RADIUS;
    }

    @Override
    public void prepare() {
        final SpriteBatch batch = Screen.renderer.beginBatch();
        // background and title are assigned in onShow, so this requires onShow to have run.
        background.drawAt(240.0f, 400.0f, batch);
        title.drawAt(240.0f, 730.0f, batch);
        circles[0].drawWithScale(0.0f, CIRCLE_X, CIRCLE_Y, 1.0f, outerAngle, batch);
        circles[1].drawWithScale(0.0f, CIRCLE_X, CIRCLE_Y, 1.0f, innerAngle, batch);
        batch.setColor(1.0f, 1.0f, 1.0f, circleAlpha);
        circles[2].drawWithScale(0.0f, CIRCLE_X, CIRCLE_Y, 1.0f, 0.0f, batch);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        drawStage();
        Screen.renderer.endBatch();
    }

    /**
     * Back closes an open child screen. With none open, back on the menu quits the game.
     */
    @Override
    public void load() {
        if (transitioning) {
            activeChild.load();
        } else {
            GameApplication.getInstance().quitGame();
        }
    }

    @Override
    protected void update(float delta) {
        // The outer rings turn 45 degrees per second, one each way.
        outerAngle += delta * 45.0f;
        innerAngle -= delta * 45.0f;
        if (pressed) {
            circleAlpha = 1.0f;
        } else {
            // The centre pulses between 0.2 and 1 at 0.5 per second, and its alpha eases
            // toward the pulse.
            if (pulseRising) {
                pulse += delta * 0.5f;
                if (pulse >= 1.0f) {
                    pulse = 1.0f;
                    pulseRising = false;
                }
            } else {
                pulse -= delta * 0.5f;
                if (pulse < 0.2f) {
                    pulseRising = true;
                }
            }
            circleAlpha += (pulse - circleAlpha) * delta;
        }
        // The promo button is created once MainGame.ready2 becomes true, as on the score screen.
        if (MainGame.ready2 && promoButton == null) {
            promoButton = new HexButtonController(this, GameSettings.offsetX + 90, GameSettings.offsetY + 110);
        }
        if (promoButton != null) {
            promoButton.update(delta);
        }
        if (signInPanel != null) {
            signInPanel.updateState(delta);
        }
    }

    @Override
    protected void onShow() {
        // Finishes all pending transitions before the screen sets itself up.
        while (transitioning) {
            finishTransition();
        }
        background = GameApplication.engine.getAnimation("menuBG");
        title = GameApplication.engine.getAnimation("gameTitle");
        circles[0] = GameApplication.engine.getAnimation("menuCircle1");
        circles[1] = GameApplication.engine.getAnimation("menuCircle2");
        circles[2] = GameApplication.engine.getAnimation("menuCircle3");
        pressed = false;
        MusicManager.playFadeIn("menu", true, GameSettings.musicVolume);
    }

    @Override
    protected void unload() {
    }

    @Override
    public void resume() {
    }

    @Override
    protected void onPop(boolean success, int resultId) {
    }

    /**
     * Screen calls this hook when a touch goes down: a press on the circle lights it.
     */
    @Override
    protected void onTouchDown2(float x, float y, int pointer, int button) {
        pressed = insideCircle(x, y);
    }

    @Override
    protected void onTouchDragged2(float x, float y, int pointer) {
        pressed = insideCircle(x, y);
    }

    /**
     * Screen calls this hook when a touch is released: a release on the circle plays, whether or
     * not the touch began there.
     */
    @Override
    protected void onTouchUp2(float x, float y, int pointer, int button) {
        pressed = false;
        if (insideCircle(x, y)) {
            play();
        }
    }

    /**
     * Listener of the options button.
     */
    private static final class OptionsAction implements Updatable {
        private final MenuScreen menu;

        OptionsAction(MenuScreen menu) {
            this.menu = menu;
        }

        @Override
        public void update() {
            menu.openOptions();
        }
    }
}
