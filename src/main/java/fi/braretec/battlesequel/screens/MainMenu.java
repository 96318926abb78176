/*
 * Title screen with three pulsing circles, a Credits button, sound and music toggles, and,
 * depending on global flags, a Code button and an online panel. Touches are mirrored and converted
 * to virtual coordinates, then tested against a circle of radius 60 at (240, 520) that drives the
 * third pulsing icon. Releasing inside that circle either loads saved progress or opens level
 * selection, depending on a flag read in onShow. The toggle listeners replace soundButton and
 * musicButton and rely on the 70-unit vertical spacing set up here.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.UiColors;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Intersections;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.framework.screen.Screen;

public class MainMenu extends Screen {

    public static Color accentColor;
    private Animation background;
    private Animation titleImage;
    final TextButton creditsButton;
    private float animTime;
    private PulsingIcon[] circles;

    private boolean canContinue;
    private KickstarterController introEffect;
    private int idleFrames;
    private boolean autoSkipped;
    private tutorialButton codeButton;

    TextButton soundButton;
    final ClickListener soundListener = new SoundToggleListener(this);
    TextButton musicButton;
    final ClickListener musicListener = new MusicToggleListener(this);
    private final Circle menuBounds = new Circle(240, 520, 60);
    private OnlinePanel onlinePanel;

    public MainMenu() {
        // The third circle is the one the touch handlers arm, activate and fade.
        circles = new PulsingIcon[3];
        circles[0] = new PulsingIcon(this, "menuCircle1", true, false);
        circles[1] = new PulsingIcon(this, "menuCircle2", false, false);
        circles[2] = new PulsingIcon(this, "menuCircle3", true, true);

        creditsButton = new TextButton(240f, 400, "Credits");
        creditsButton.setListener(new CreditsListener(this));
        creditsButton.setScale(.5f, .5f);
        addWidget(creditsButton);
        String string = Settings2.soundEnabled ? "sound on" : "sound off";
        soundButton = new TextButton(240f, 50f, string);
        soundButton.setListener(soundListener);
        soundButton.setScale(.5f, .5f);
        addWidget(soundButton);

        string = Settings2.musicEnabled ? "music on" : "music off";

        musicButton = new TextButton(240f, 100f, string);
        musicButton.setListener(musicListener);
        musicButton.setScale(.5f, .5f);
        addWidget(musicButton);
        boolean premium = Battlestation.controller != null;
        if (premium)
            onlinePanel = new OnlinePanel(this);

        // Without premium, the Code button takes y 300 and Credits drops to 230; otherwise Credits
        // sits at 280. Music and sound then stack 70 units below each in turn.
        float y;
        if (!Battlestation.premium) {
            codeButton = new tutorialButton(this, 240, 300, "Code");

            y = 300 - 70;
        } else {
            y = 280;
        }
        creditsButton.setPosition(creditsButton.getX(), y);
        musicButton.setPosition(musicButton.getX(), creditsButton.getY() - 70);
        soundButton.setPosition(soundButton.getX(), musicButton.getY() - 70);

        accentColor = Side.makeColor(2, 24, 36, 255);

        creditsButton.setColor(new Color(UiColors.highlightColor));
        musicButton.setColor(new Color(UiColors.highlightColor));
        soundButton.setColor(new Color(UiColors.highlightColor));
    }

    private void resumeGame() {
        BaseGame.getInstance().getProgress().load();
    }

    private void openLevelSelect() {
        transitionTo("", 46, new SelectLevelPopup(this));
    }

    @Override
    public void onBack() {
        // Back is forwarded to an open child screen; only with no child does it quit the game.
        if (hasChild)
            child.onBack();
        else
            BaseGame.getInstance().quit();
    }

    @Override
    protected void dispose() {
        // Both animations are loaded only in onShow, so this relies on onShow having run first.
        titleImage.release();
        background.release();
    }

    @Override
    protected void draw() {
        SpriteBatch batch = graphics.getBatch();
        background.draw(0f, 240f, 400f, batch);
        titleImage.draw(0, 240f, 730, batch);
        for (PulsingIcon circ : circles)
            circ.draw(batch);

        drawWidgets();
        graphics.endBatch();
    }

    @Override
    protected void onShow() {
        background = Library.loadAnimation("menuBG", false);
        titleImage = Library.loadAnimation("gameTitle", false);
        MusicManager.playMusicFadeIn("menu", true, 0);
        // Child screens are updated repeatedly until none remains before the menu state is
        // refreshed.
        while (hasChild)
            updateChild();
        // A beginNew value of 1 makes a release on the circle open level selection; any other
        // value makes it resume saved progress.
        if (Battlestation.saveGame.beginNew == 1) {
            canContinue = false;
        } else {
            canContinue = true;
        }

        circles[2].armed = true;

        refreshToggleLabels();
    }

    private void refreshToggleLabels() {
        String string = Settings2.soundEnabled ? "sound on" : "sound off";
        soundButton.setText(string);
        string = Settings2.musicEnabled ? "music on" : "music off";
        musicButton.setText(string);
    }

    @Override
    protected void onKey(boolean down, int key) {
        // A key-down of code 95 shows an ad, and only when a controller exists.
        if (key == 95 && down && Battlestation.controller != null) {
            Battlestation.controller.showAd();
        }
    }

    public void startGame() {
        BaseGame.getInstance().getProgress().load();
    }

    @Override
    public void onHide() {

    }

    @Override
    protected void touchDown(float x, float y, int pointer, int button) {
        // y is mirrored against the screen height and converted to virtual coordinates before the
        // hit test against the circle at 240,520 with radius 60.
        y = Gdx.graphics.getHeight() - y;
        x = Settings2.toVirtualX(x);
        y = Settings2.toVirtualY(y);
        if (Intersections.circleContainsPoint(menuBounds, x, y)) {
            circles[2].active = true;
            circles[2].countdown = .2f;
            circles[2].alpha = 1f;
            circles[2].armed = false;
        }
    }

    @Override
    protected void touchDragged(float x0, float y0, int pointer) {

        float x,y;
        x = x0;
        y = Gdx.graphics.getHeight() - y0;
        x = Settings2.toVirtualX(x);
        y = Settings2.toVirtualY(y);
        // Dragging off the circle re-arms it, so lifting the finger outside does not count as a
        // press.
        if (Intersections.circleContainsPoint(menuBounds, x, y)) {
            circles[2].active = true;
            circles[2].countdown = .2f;
            circles[2].alpha = 1f;
            circles[2].armed = false;
        } else {
            circles[2].armed = true;
        }
    }

    @Override
    protected void touchUp(float x0, float y0, int pointer, int button) {
        float x,y;
        x = x0;
        y = Gdx.graphics.getHeight() - y0;
        x = Settings2.toVirtualX(x);
        y = Settings2.toVirtualY(y);
        if (Intersections.circleContainsPoint(menuBounds, x, y)) {
            if (canContinue)
                resumeGame();
            else
                openLevelSelect();
        }
        circles[2].armed = true;
    }

    @Override
    protected void updateScreen(float delta) {
        // Delta is capped at 0.02 s so a long frame cannot jump the animations forward.
        delta = delta > .02f ? .02f : delta;
        if (onlinePanel != null)
            onlinePanel.update(delta);

        if (Battlestation.promoRefreshing && introEffect == null) {
            introEffect = new KickstarterController(this);
        }
        if (introEffect != null) {
            introEffect.update(delta);

        }
        if (codeButton != null)
            codeButton.update(delta);
        for (PulsingIcon circ : circles)
            circ.update(delta);
        animTime -= 2 * delta;

        // On first run, an ad is shown once on the sixth update, and autoSkipped stops it from
        // repeating.
        if (Settings2.isFirstTime() && !autoSkipped) {
            idleFrames++;
            if (idleFrames > 5) {
                autoSkipped = true;
                if (Battlestation.controller != null)
                    Battlestation.controller.showAd();

            }
        }
    }

}
