/*
 * Builds and draws a purchase panel laid over the episode select screen. The top box offers the
 * single episode for the given IAP type, with its race icon and price. The bottom box shows icons
 * for episodes 2 to 5 with the bundle1 price. The constructor swaps the screen's leaderboard,
 * achievement and cancel buttons for the panel's own cancel button and two buy buttons.
 * clearActors reverses that swap, so it must run when the panel closes or the screen keeps the
 * panel's buttons and loses its own. draw ends the caller's batch to paint a translucent
 * rectangle, then resumes it for boxes, icons and text.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.EpisodeScreens.SelectLevelPopup;
import app.scroll.Screen;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.ai.Side;

import animdata.SpriteAnimation;
import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.core2.GameSettings;
import app.scroll.NinePatch;
import app.scroll.SpriteActor;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave.Episode;

final class EpisodeSelectPanel
{
    /**
     * Half widths of the fixed texts, measured once so draw can centre each text on x = 240 by
     * subtracting them.
     */
    private float cancelTextHalfWidth;
    private String cancelText;
    private NinePatch topBox;
    private SpriteAnimation episodeIcon;
    private SpriteAnimation episode3Icon;
    private SpriteAnimation episode5Icon;
    private float episodeTitleHalfWidth;
    private LabelButton topBuyButton;
    /**
     * Chooses the top box title in the constructor and the top price in every draw call.
     */
    final SelectLevelPopup.IAP iapType;
    private SpriteAnimation episode4Icon;
    private LabelButton bottomBuyButton;
    private float bottomTitleHalfWidth;
    private NinePatch bottomBox;
    private Color borderColor;
    private SpriteAnimation episode2Icon;
    private SpriteActor cancelButton;
    private String episodeTitle;
    /**
     * Both price lines share this field and costWidth in turn during draw; costWidth holds a half
     * width, measured the same way as the other half widths.
     */
    private String costText;
    private float costWidth;
    final EpisodeSelectScreen screen;
    private String bottomTitle;

    public EpisodeSelectPanel(final EpisodeSelectScreen screen, final SelectLevelPopup.IAP iapType, final NewWave.Episode episode) {
        this.screen = screen;
        this.iapType = iapType;
        screen.removeActor(screen.leaderboardButton);
        screen.removeActor(screen.achievementButton);
        this.episodeIcon = GameApplication.engine.getAnimation(episode.getRacePic());
        String episodeTitle;
        // The title comes from the constant's ordinal, so the IAP enum order matters: 0 gives
        // "Episode 2" and 3 gives "Episode 5". Any later constant falls back to its own toString,
        // for example bundle1 shows its enum name.
        switch (iapType.ordinal()) {
            case 0: {
                episodeTitle = "Episode 2";
                break;
            }
            case 1: {
                episodeTitle = "Episode 3";
                break;
            }
            case 2: {
                episodeTitle = "Episode 4";
                break;
            }
            case 3: {
                episodeTitle = "Episode 5";
                break;
            }
            default: {
                episodeTitle = iapType.toString();
                break;
            }
        }
        // Prefixes localized text 773, for example ordinal 1 gives text 773, a space, then
        // "Episode 3".
        this.episodeTitle = MainGame.fontSet.getText(773) + " " + episodeTitle;
        this.episodeTitleHalfWidth = TextMeasure.measure(screen.font, this.episodeTitle).width / 2.0f;
        (this.topBox = new NinePatch("topicBox9", 34, 34, 34, 34)).setSize(380.0f, 250.0f);
        this.topBox.setPosition(240, 600);
        (this.bottomBox = new NinePatch("topicBox9", 34, 34, 34, 34)).setSize(380.0f, 250.0f);
        this.bottomBox.setPosition(240, 285);
        (this.borderColor = new Color(screen.tintColor)).a = 0.9f;
        this.cancelText = MainGame.fontSet.getText(776);
        this.bottomTitle = MainGame.fontSet.getText(777);
        this.cancelTextHalfWidth = TextMeasure.measure(screen.font, this.cancelText).width / 2.0f;
        this.bottomTitleHalfWidth = TextMeasure.measure(screen.font, this.bottomTitle).width / 2.0f;
        this.episode2Icon = GameApplication.engine.getAnimation(NewWave.Episode.episode2.getRacePic());
        this.episode3Icon = GameApplication.engine.getAnimation(NewWave.Episode.episode3.getRacePic());
        this.episode4Icon = GameApplication.engine.getAnimation(NewWave.Episode.episode4.getRacePic());
        this.episode5Icon = GameApplication.engine.getAnimation(NewWave.Episode.episode5.getRacePic());
        // The screen's own cancel button is taken off and replaced by the panel's button at (240,
        // 100). clearActors puts the original back.
        screen.removeActor(screen.cancelButton);
        (this.cancelButton = new SpriteActor(240.0f, 100.0f, "cancelButton")).setListener(new DialogAction(this, 0));
        this.cancelButton.setVisible(true);
        screen.addActor(this.cancelButton);
        // Each buy button sits 85 below its box position, which puts the top one at y 515 and the
        // bottom one at y 200.
        this.topBuyButton = new LabelButton(240.0f, this.topBox.getPosY() - 85, "buy");
        this.bottomBuyButton = new LabelButton(240.0f, this.bottomBox.getPosY() - 85, "buy");
        this.topBuyButton.setButtonColor(Side.makeColor(150, 182, 22, 255));
        this.bottomBuyButton.setButtonColor(Side.makeColor(150, 182, 22, 255));
        screen.addActor(this.topBuyButton);
        // The top buy button gets an ActionHandler with code 10, while cancel and bottom buy get
        // DialogAction codes 0 and 1.
        this.topBuyButton.setListener(new ActionHandler(this, screen, 10));
        screen.addActor(this.bottomBuyButton);
        this.bottomBuyButton.setListener(new DialogAction(this, 1));
    }

    /**
     * Unloads and removes the three panel buttons, then re-adds the three screen buttons removed
     * in the constructor, restoring the screen's actor set.
     */
    public final void clearActors() {
        this.topBox.getClass();
        this.bottomBox.getClass();
        this.topBuyButton.unload();
        this.bottomBuyButton.unload();
        this.cancelButton.unload();
        this.screen.removeActor(this.cancelButton);
        this.screen.removeActor(this.bottomBuyButton);
        this.screen.removeActor(this.topBuyButton);
        this.screen.addActor(this.screen.leaderboardButton);
        this.screen.addActor(this.screen.achievementButton);
        this.screen.addActor(this.screen.cancelButton);
        this.screen.getClass();
    }

    /**
     * Expects spriteBatch to be between begin and end on entry. It ends the batch for the effects
     * pass and leaves it begun again on return.
     */
    public final void draw(final SpriteBatch spriteBatch) {
        spriteBatch.end();
        Gdx.gl.getClass();
        // Blending must be on for the 0.9-alpha backdrop to show the screen beneath it.
        GLES20.glEnable(GLES20.GL_BLEND);
        // dim the whole screen behind the panel
        Screen.renderer.effects.resetTransform();
        Screen.renderer.effects.drawRect(GameSettings.offsetX, GameSettings.offsetY, GameSettings.screenHeight - GameSettings.offsetX, GameSettings.screenWidth - GameSettings.offsetY, this.borderColor);
        Screen.renderer.effects.end();
        spriteBatch.begin();
        // accentColor tints only the nine-patches; the batch is reset to white before icons and
        // text are drawn.
        spriteBatch.setColor(StationHud.accentColor);
        this.topBox.draw(spriteBatch);
        this.bottomBox.draw(spriteBatch);
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Rebuilt every frame from getPrice, so a price that becomes known after construction
        // still appears.
        this.costText = MainGame.fontSet.getText(775) + " " + this.iapType.getPrice();
        this.costWidth = TextMeasure.measure(this.screen.font, this.costText).width / 2.0f;
        this.screen.font.draw(spriteBatch, this.costText, 240.0f - this.costWidth, this.topBox.getPosY() - 30 + this.screen.lineHeight);
        this.episodeIcon.drawFull(0.0f, 240.0f, this.topBox.getPosY() + 30, 1.0f, 1.0f, 0.0f, spriteBatch);
        // The four small icons are scaled to 0.7 and placed at x 105, 195, 285 and 375. The
        // spacing is 90, and their mean, 240, centres the row on the box.
        final float bottomIconY = this.bottomBox.getPosY() + 50;
        this.episode2Icon.drawFull(0.0f, 105.0f, bottomIconY, 0.7f, 0.7f, 0.0f, spriteBatch);
        this.episode3Icon.drawFull(0.0f, 195.0f, bottomIconY - 0.0f, 0.7f, 0.7f, 0.0f, spriteBatch);
        this.episode4Icon.drawFull(0.0f, 285.0f, bottomIconY, 0.7f, 0.7f, 0.0f, spriteBatch);
        this.episode5Icon.drawFull(0.0f, 375.0f, bottomIconY - 0.0f, 0.7f, 0.7f, 0.0f, spriteBatch);
        // The bottom price always comes from bundle1, whatever iapType is.
        this.costText = MainGame.fontSet.getText(775) + " " + SelectLevelPopup.IAP.bundle1.getPrice();
        this.costWidth = TextMeasure.measure(this.screen.font, this.costText).width / 2.0f;
        this.screen.font.draw(spriteBatch, this.costText, 240.0f - this.costWidth, this.bottomBox.getPosY() - 30);
        // The highlight colour stays set on screen.font after draw returns, so anything drawn
        // later with this font inherits it.
        this.screen.font.setColor(BuildSellScreen.highlightColor);
        // Titles sit half a box height above each box position, less 5, for example top title
        // baseline 600 + 125 - 5 + lineHeight.
        this.screen.font.draw(spriteBatch, this.episodeTitle, 240.0f - this.episodeTitleHalfWidth, this.topBox.getPosY() + this.topBox.getHeight() / 2.0f - 5.0f + this.screen.lineHeight);
        this.screen.font.draw(spriteBatch, this.bottomTitle, 240.0f - this.bottomTitleHalfWidth, this.bottomBox.getPosY() + this.bottomBox.getHeight() / 2.0f - 5.0f + this.screen.lineHeight);
        this.screen.font.draw(spriteBatch, this.cancelText, 240.0f - this.cancelTextHalfWidth, this.bottomBox.getPosY() - 5 + this.screen.lineHeight);
    }
}
