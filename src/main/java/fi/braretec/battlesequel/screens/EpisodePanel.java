/*
 * Scrollable card for one episode on the episode select screen. It draws a tinted frame, a title,
 * score or lock text, a race icon and up to three buttons: play or unlock, endless, and story.
 * refreshButtons reads the episode unlock flags from MainGame.saveGame to decide whether play is a
 * toggle or an unlock button, and whether endless toggles or loads a stage. onUpdate recomputes
 * the centre from bounds each frame and lays the buttons out along the lower edge. The touch
 * handlers mark a button dirty while a finger is over it and restart it on release. startEpisode
 * copies the selected flag into the episode's endless setting and pushes crew setup.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.EpisodeScreens.SelectLevelPopup;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.ai.Side;

import animdata.Frame;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.SaveGame;
import app.game.GameScreen;
import app.scroll.BaseEffect;
import app.scroll.NinePatch;
import app.scroll.SpriteActor;

final class EpisodePanel extends BaseEffect {
    /**
     * Read by startEpisode as the endless flag, and by drawFrame to show the best score instead of
     * the normal score.
     */
    boolean selected;
    private SpriteActor playButton;
    private SpriteActor endlessButton;
    private SpriteActor storyButton;
    private boolean unlocked;
    /**
     * Governs the endless button: its listener type, its visibility in drawFrame, and its dimmed
     * tint.
     */
    private boolean hasAnyUnlock;
    private final String titleText;
    private final String scoreText;
    private final String bestText;
    private String lockedText;
    String statusText;
    private float centerX;
    private float centerY;
    private NinePatch frame;
    private Color dimmedColor;
    private final Color tint;
    final NewWave.Episode episode;
    final SelectLevelPopup.IAP iap;
    private final SpriteAnimation icon;
    final EpisodeSelectScreen parent;

    public EpisodePanel(EpisodeSelectScreen parent, NewWave.Episode episode, SelectLevelPopup.IAP iApHandler, int highScore, int bestScore, Color tintColor) {
        super(false);
        frame = new NinePatch("topicBox9", 34, 34, 34, 34);
        dimmedColor = Side.makeColor(99, 145, 166, 200);
        this.parent = parent;
        tint = new Color(tintColor);
        this.episode = episode;
        this.iap = iApHandler;
        titleText = episode.getName();
        scoreText = MainGame.fontSet.getText(770) + " " + highScore;
        bestText = MainGame.fontSet.getText(771) + " " + bestScore;
        lockedText = MainGame.fontSet.getText(772);
        // Episode 5 gets no endless button, so endlessButton stays null and every use of it is
        // guarded.
        if (episode != NewWave.Episode.episode5) {
            endlessButton = new SpriteActor(0.0f, 0.0f, "endlessButton");
            endlessButton.setListener(new ActionHandler(this, parent, 11));
            endlessButton.setVisible(true);
        }
        // This runs after endlessButton exists so it can set that button's listener. It runs
        // before storyButton is created, and it does not touch storyButton.
        refreshButtons();
        icon = GameApplication.engine.getAnimation(episode.getRacePic());
        storyButton = new SpriteActor(0.0f, 0.0f, "storyButton");
        storyButton.setListener(new CallbackAction(this, parent, 7));
        storyButton.setVisible(true);
    }

    static void startEpisode(EpisodePanel panel) {
        // Order matters here. The parent is notified first, then the episode's endless mode and
        // the global GameScreen.episode are set before crew setup is pushed with transition code
        // 23.
        panel.parent.onEpisodeChosen();
        panel.episode.setEndless(panel.selected);
        GameScreen.episode = panel.episode;
        CrewSetupScreen crewSetupScreen = new CrewSetupScreen(panel.parent.game);
        panel.parent.push("", 23, crewSetupScreen);
    }

    /**
     * Derives unlocked and hasAnyUnlock from the episode ordinal and the save flags, then rebuilds
     * playButton and rewires endless. Ordinal 0 is unlocked, and hasAnyUnlock is true if any of
     * e2u to e5u is nonzero. Ordinals 1 to 3 set both flags from e2u, e3u or e4u respectively.
     * Ordinal 4 unlocks from e5u but leaves hasAnyUnlock false. Any higher ordinal leaves both
     * false and statusText unchanged. For example, ordinal 2 with e3u = 1 gives a toggle play
     * button and a toggle endless button.
     */
    public final void refreshButtons() {
        hasAnyUnlock = false;
        unlocked = false;
        int ordinal = episode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            unlocked = MainGame.saveGame.e5u != 0;
                            statusText = MainGame.fontSet.getText(769);
                        }
                    } else {
                        hasAnyUnlock = MainGame.saveGame.e4u != 0;
                        this.unlocked = this.hasAnyUnlock;
                        this.statusText = MainGame.fontSet.getText(768);
                    }
                } else {
                    hasAnyUnlock = MainGame.saveGame.e3u != 0;
                    this.unlocked = this.hasAnyUnlock;
                    this.statusText = MainGame.fontSet.getText(767);
                }
            } else {
                hasAnyUnlock = MainGame.saveGame.e2u != 0;
                this.unlocked = this.hasAnyUnlock;
                this.statusText = MainGame.fontSet.getText(766);
            }

        } else {
            this.unlocked = true;
            this.statusText = MainGame.fontSet.getText(765);
            SaveGame saveGame = MainGame.saveGame;
            if (saveGame.e2u != 0 || saveGame.e3u != 0 || saveGame.e4u != 0 || saveGame.e5u != 0) {
                hasAnyUnlock = true;
            }
        }

        // Each call replaces playButton with a new actor. The locked LabelButton is not made
        // visible here, unlike the unlocked sprite.
        if (unlocked) {
            playButton = new SpriteActor(0.0f, 0.0f, "playButtoni");
            playButton.setListener(new ToggleAction(this, 0));
            playButton.setVisible(true);
        } else {
            playButton = new LabelButton(0.0f, 0.0f, "unlock");
            playButton.setListener(new StageLoadAction(this, 0));
        }

        if (endlessButton != null) {
            if (hasAnyUnlock) {
                endlessButton.setListener(new ToggleAction(this, 1));
            } else {
                endlessButton.setListener(new StageLoadAction(this, 1));
            }
        }
    }

    @Override
    protected final void drawFrame(SpriteBatch batch) {
        batch.setColor(tint);
        frame.draw(batch);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        if (playButton != null) {
            playButton.draw(batch);
        }
        if (endlessButton != null) {
            // The endless button is hidden and drawn dimmed with dimmedColor whenever no unlock
            // exists. Colour is reset to white afterward so the story button is not tinted.
            endlessButton.setVisible(hasAnyUnlock);
            if (!hasAnyUnlock) {
                batch.setColor(dimmedColor);
            }
            endlessButton.draw(batch);
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }
        storyButton.draw(batch);
        batch.setPackedColor(Frame.whiteBits);
        // The text baseline sits half the frame height above the frame position plus one line
        // height. The title goes 200 left of centre.
        float y = frame.getPosY() + (frame.getHeight() / 2.0f) + parent.lineHeight;
        textBatch.addText(titleText, centerX + -200.0f, y - 5.0f, parent.font, tint);
        if (unlocked) {
            if (selected) {
                textBatch.addScaledText(bestText, centerX - 70.0f, (y - 40.0f), 250.0f, parent.font, tint);
            } else {
                textBatch.addScaledText(scoreText, centerX - 60.0f, (y - 40.0f), 250.0f, parent.font, tint);
            }
        } else {
            // Locked text drops another 2.5 line heights. With a lineHeight of 20, it lands at y -
            // 95.
            float lineHeightFactor = parent.lineHeight * 2.5f;
            textBatch.addScaledText(lockedText, centerX - 70.0f, ((y - 45.0f) - lineHeightFactor), 250.0f, parent.font, tint);
        }
        icon.drawAt(centerX - 140.0f, (y - 90.0f) - parent.lineHeight, batch);
    }

    @Override
    protected final void onUpdate() {
        // bottomY works out to position.y plus 15% of the height. For example, y = 100 and height
        // = 200 give 130. The three buttons sit at centerX + 140, centerX and centerX - 140 on
        // that line.
        centerX = bounds.position.x + (bounds.width / 2.0f);
        centerY = bounds.position.y + (bounds.height / 2.0f);
        float bottomY = (bounds.position.y + bounds.height) - (bounds.height * 0.85f);
        playButton.moveTo(centerX + 140.0f, bottomY);
        playButton.update(Gdx.graphics.getDeltaTime());
        // Fading follows the dirty flag, and fadeOut runs whenever the button is not pressed.
        playButton.setFading(playButton.getDirty());
        if (!playButton.getDirty()) {
            playButton.fadeOut();
        }
        if (endlessButton != null) {
            endlessButton.moveTo(centerX + 0.0f, bottomY);
            endlessButton.update(Gdx.graphics.getDeltaTime());
            // The endless button also stays un-faded while this panel is selected, marking endless
            // mode as chosen.
            boolean shouldFade = endlessButton.getDirty() || selected;
            endlessButton.setFading(shouldFade);
            if (!shouldFade) {
                endlessButton.fadeOut();
            }
        }
        storyButton.moveTo(centerX - 140.0f, bottomY);
        storyButton.update(Gdx.graphics.getDeltaTime());
        storyButton.setFading(storyButton.getDirty());
        if (!storyButton.getDirty()) {
            storyButton.fadeOut();
        }
        // The frame is placed at the integer centre, nudged 6 down, and is 10 larger than bounds
        // in each direction.
        frame.setPosition((int) centerX, ((int) centerY) - 6);
        frame.setSize(bounds.width + 10.0f, bounds.height + 10.0f);
    }

    @Override
    protected final void drawMirrored() {
    }

    @Override
    public final void onScroll(int amount) {
    }

    @Override
    public final void onTouchUp(float screenX, float screenY, int pointer, int button) {
        // Nothing is handled until a play button exists.
        if (playButton == null) {
            return;
        }
        // On release, each pressed button is cleared and restarted. Dragging off a button first
        // clears it in onTouchDragged, so no restart happens then.
        if (playButton.getDirty()) {
            playButton.setDirty(false);
            playButton.restart();
        }
        if (storyButton.getDirty()) {
            storyButton.setDirty(false);
            storyButton.restart();
        }
        if (endlessButton != null && endlessButton.getDirty()) {
            endlessButton.setDirty(false);
            endlessButton.restart();
        }
    }

    @Override
    public final void onTouchDragged(float screenX, float screenY, int pointer) {
        if (playButton == null) {
            return;
        }
        // Drag and touch-down use the same rule: a button is dirty exactly while the point hits
        // it.
        if (playButton.hitTest(screenX, screenY)) {
            playButton.setDirty(true);
        } else {
            playButton.setDirty(false);
        }
        if (storyButton.hitTest(screenX, screenY)) {
            storyButton.setDirty(true);
        } else {
            storyButton.setDirty(false);
        }
        if (endlessButton != null) {
            if (endlessButton.hitTest(screenX, screenY)) {
                endlessButton.setDirty(true);
            } else {
                endlessButton.setDirty(false);
            }
        }
    }

    @Override
    public final void onTouchDown(float screenX, float screenY, int pointer, int button) {
        if (playButton == null) {
            return;
        }
        if (playButton.hitTest(screenX, screenY)) {
            playButton.setDirty(true);
        } else {
            playButton.setDirty(false);
        }
        if (storyButton.hitTest(screenX, screenY)) {
            storyButton.setDirty(true);
        } else {
            storyButton.setDirty(false);
        }
        if (endlessButton != null) {
            if (endlessButton.hitTest(screenX, screenY)) {
                endlessButton.setDirty(true);
            } else {
                endlessButton.setDirty(false);
            }
        }
    }
}
