/*
 * Builds a pre-battle Level of five StatRow controls over two nine-patch boxes, with crew icons,
 * titles and wrapped description texts. The first four rows report plus and minus steps to onStep,
 * which moves value between each row and the shared points pool in steps of five. Every change
 * rebuilds the level label and then the bonus label, and the latter writes the bonus into
 * MainGame.saveGame.sb. The fifth row reports to a DifficultyListener, and refreshDifficulty
 * rebuilds its label. onStep and refreshDifficulty flash the two readout colours, and update eases
 * them back each frame. OK hands the rows to ClickAction action 11 and cancel to ActionRunnable
 * action 7.
 */
package fi.braretec.battlesequel.screens;

import android.support.v4.app.Easing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.BoxFrame;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.UpgradeStats;

import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.game.GameScreen;
import app.geom.Rectangle;
import app.scroll.Level;
import app.scroll.NinePatch;
import app.display.GlRenderer;
import app.scroll.SpriteActor;
import app.ui.StatRow;
import app.ui.StatStepListener;
import animdata.SpriteAnimation;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.NewWave.Difficulty;

/**
 * Dialog where the player spends points on the crew rows and picks the
 * difficulty before a battle. On OK the chosen {@link UpgradeStats} is stored
 * in {@link #pendingCrew}.
 */
public final class CrewSetupScreen extends Level implements StatStepListener {
    /**
     * Bonus readout text, rebuilt by refreshBonusLabel and drawn centred at y 120.
     */
    private String percentLabel;
    private NinePatch topBox;
    private NinePatch bottomBox;
    /**
     * result produced on OK
     */
    public static UpgradeStats pendingCrew;
    /**
     * The menu screen this dialog was opened from; ClickAction action 11 dereferences it before
     * finishing the state.
     */
    final MenuScreen owner3;
    private String levelLabel;
    /**
     * Tint of the level label; turns red on a refused plus step, white on an accepted minus step.
     */
    private Color currentColor;
    /**
     * Tint of the bonus label; set white by refreshDifficulty and copied from currentColor on
     * every step.
     */
    private Color targetColor;
    private String difficultyLabel;
    private Color borderColor;
    private Color boxColor;

    /**
     * points left to spend
     */
    private int points;
    private BitmapFont font;
    /**
     * four crew rows; the last row selects the difficulty
     */
    final StatRow[] crewButtons;
    private SpriteActor cancelButton;
    private SpriteActor okButton;
    private String label0;
    private String label1;
    private String label2;
    private String label3;
    /**
     * Vertical offset of Font1, added to text y positions so text sits relative to its baseline.
     */
    private float lineHeight;
    private String label4;
    /**
     * Cached half widths let prepare centre each text on x 240 by subtracting them.
     */
    private float difficultyLabelHalfWidth;
    private float levelLabelHalfWidth;
    private float percentLabelHalfWidth;
    private SpriteAnimation engineerIcon;
    private SpriteAnimation scientistIcon;
    private SpriteAnimation pilotIcon;
    private SpriteAnimation marineIcon;
    private String titleRight;
    private String titleLeft;
    private float titleRightHalfWidth;
    private float titleLeftHalfWidth;

    /**
     * Builds the rows and buttons, then runs both refresh methods so every label and saveGame.sb
     * hold values before the first frame.
     */
    public CrewSetupScreen(MenuScreen wm) {
        this.font = MainGame.fontSet.getFont(Texts.Font.Font1);
        this.lineHeight = MainGame.fontSet.getFontOffset(Texts.Font.Font1).y;
        this.topBox = new NinePatch("topicBox9", 34, 34, 34, 34);
        this.bottomBox = new NinePatch("topicBox9", 34, 34, 34, 34);
        this.engineerIcon = GameApplication.engine.getAnimation("miniEngineer");
        this.scientistIcon = GameApplication.engine.getAnimation("miniScientist");
        this.pilotIcon = GameApplication.engine.getAnimation("miniPilot");
        this.marineIcon = GameApplication.engine.getAnimation("miniMarine");
        this.currentColor = new Color(StationHud.accentColor);
        this.targetColor = new Color(StationHud.accentColor);

        this.borderColor = Side.makeColor(70, 115, 156, 255);
        this.boxColor = new Color(StationHud.accentColor);
        // Five slots: indices 0 to 3 are crew rows driven through this screen's onStep, index 4 is
        // the difficulty row.
        this.crewButtons = new StatRow[5];
        this.owner3 = wm;
        // Rows are stacked 110 apart, from y 680 down to 350.
        this.crewButtons[0] = new StatRow(MainGame.fontSet.getText(790), 100.0f, 680, 25, this.stage, this);
        this.crewButtons[1] = new StatRow(MainGame.fontSet.getText(791), 100.0f, 570.0f, 25, this.stage, this);
        this.crewButtons[2] = new StatRow(MainGame.fontSet.getText(792), 100.0f, 460.0f, 25, this.stage, this);
        this.crewButtons[3] = new StatRow(MainGame.fontSet.getText(793), 100.0f, 350.0f, 25, this.stage, this);

        // The difficulty row has no title and hides its number; its buttons are pushed apart, plus
        // 110 right and minus 65 left, around the difficulty label that prepare centres at the
        // row's x plus 235.
        this.crewButtons[4] = new StatRow("", 0.0f, 180.0f, 25, this.stage, new DifficultyListener(this));
        this.crewButtons[4].hideValue();
        SpriteActor pb = this.crewButtons[4].getPlusButton();
        pb.moveTo(pb.getX() + 110, pb.getY());
        SpriteActor mb = this.crewButtons[4].getMinusButton();
        mb.moveTo(mb.getX() - 65, mb.getY());

        @SuppressWarnings("unused")
        BoxFrame boxFrame = new BoxFrame(new Rectangle(25, 140, 430, 600), Side.makeColor(0x02, 0x15, 0x26, 0xFF));
        this.cancelButton = new SpriteActor(400, 50, "cancelButton");
        this.cancelButton.setListener(new ActionRunnable(this, 7));

        this.cancelButton.setVisible(true);
        this.addActor(this.cancelButton);
        this.okButton = new SpriteActor(240, 50, "okButton");
        // OK copies the four crew row values into pendingCrew through ClickAction action 11.
        this.okButton.setListener(new ClickAction(this, 11));

        this.okButton.setVisible(true);
        this.addActor(this.okButton);
        // Both refresh calls end in refreshBonusLabel, so saveGame.sb is written as soon as
        // the screen is built, with points still 0. On Easy that is already -40.
        this.refreshLevelLabel();
        // Also sets difficultyLabel and its width, which prepare draws every frame.
        this.refreshDifficulty();
        this.topBox.setSize(400.0f, 500.0f);
        this.topBox.setPosition(240, 485);
        this.bottomBox.setSize(400.0f, 130.0f);
        this.bottomBox.setPosition(240, 155);
        this.label0 = MainGame.fontSet.getText(781);
        this.label1 = MainGame.fontSet.getText(782);
        this.label2 = MainGame.fontSet.getText(783);
        this.label3 = MainGame.fontSet.getText(784);
        this.label4 = MainGame.fontSet.getText(785);
        this.titleLeft = MainGame.fontSet.getText(779);
        this.titleRight = MainGame.fontSet.getText(780);
        // Only the titles are measured here; the level, bonus and difficulty widths are remeasured
        // whenever their text changes.
        this.titleLeftHalfWidth = TextMeasure.measure(this.font, this.titleLeft).width / 2.0f;
        this.titleRightHalfWidth = TextMeasure.measure(this.font, this.titleRight).width / 2.0f;
    }

    /**
     * Flashes the bonus readout white, picks the difficulty text from the episode's current
     * difficulty, then rebuilds the bonus, since Easy changes it.
     */
    final void refreshDifficulty() {
        this.targetColor.r = Color.WHITE.r;
        this.targetColor.g = Color.WHITE.g;
        this.targetColor.b = Color.WHITE.b;
        this.targetColor.a = Color.WHITE.a;

        // Ordinals 0 and 1 get localized texts 788 and 789; any later ordinal shows the enum
        // constant's name.
        switch (GameScreen.episode.getDifficulty().ordinal()) {

        case 0: {
            this.difficultyLabel = MainGame.fontSet.getText(788);
            break;
        }

        case 1: {
            this.difficultyLabel = MainGame.fontSet.getText(789);
            break;
        }

        default: {
            this.difficultyLabel = GameScreen.episode.getDifficulty().toString();
        }

        }

        this.difficultyLabelHalfWidth = TextMeasure.measure(this.font, this.difficultyLabel).width / 2.0f;
        this.refreshBonusLabel();
    }

    private void refreshLevelLabel() {
        // Shows the unspent points, e.g. 15 points gives text 787 followed by " 15".
        this.levelLabel = MainGame.fontSet.getText(787) + " " + this.points;
        this.levelLabelHalfWidth = TextMeasure.measure(this.font, this.levelLabel).width / 2.0f;
        this.refreshBonusLabel();
    }

    /**
     * Bonus is points plus -40 on Easy, else plus 0. Example: 10 points on Easy gives -30 and the
     * label "... -30%"; 10 points otherwise gives "... +10%"; a sum of 0 shows "+0%".
     */
    private void refreshBonusLabel() {
        // Easy difficulty takes 40 percent off the bonus
        int easyPenalty = GameScreen.episode.getDifficulty() == NewWave.Difficulty.Easy ? -40 : 0;
        int sum = this.points + easyPenalty;
        if (sum >= 0) {
            this.percentLabel = MainGame.fontSet.getText(786) + " +" + sum + "%";
        } else {
            this.percentLabel = MainGame.fontSet.getText(786) + " " + sum + "%";
        }

        this.percentLabelHalfWidth = TextMeasure.measure(this.font, this.percentLabel).width / 2.0f;
        // Written on every refresh, so saveGame.sb always holds the last bonus shown, negative
        // values included.
        MainGame.saveGame.sb = sum;
    }

    @Override
    protected final void unload() {
        this.topBox.getClass();
        this.bottomBox.getClass();
    }

    /**
     * Per frame: each row eases its own colours first, then both readout colours ease by delta
     * toward the accent colour.
     */
    @Override
    protected final void update(float delta) {
        for (StatRow statRow : this.crewButtons) {
            statRow.tweenColors(delta);
        }

        // fade both readouts back to the accent colour
        this.currentColor.r = Easing.step(StationHud.accentColor.r, this.currentColor.r, delta, this.currentColor.r);
        this.currentColor.g = Easing.step(StationHud.accentColor.g, this.currentColor.g, delta, this.currentColor.g);
        this.currentColor.b = Easing.step(StationHud.accentColor.b, this.currentColor.b, delta, this.currentColor.b);
        this.currentColor.a = Easing.step(StationHud.accentColor.a, this.currentColor.a, delta, this.currentColor.a);
        this.targetColor.r = Easing.step(StationHud.accentColor.r, this.targetColor.r, delta, this.targetColor.r);
        this.targetColor.g = Easing.step(StationHud.accentColor.g, this.targetColor.g, delta, this.targetColor.g);
        this.targetColor.b = Easing.step(StationHud.accentColor.b, this.targetColor.b, delta, this.targetColor.b);
        this.targetColor.a = Easing.step(StationHud.accentColor.a, this.targetColor.a, delta, this.targetColor.a);
    }

    @Override
    public final void prepare() {
        // Every draw below, the stage included, goes into this one batch between beginBatch and
        // endBatch.
        SpriteBatch spriteBatch = GlRenderer.instance.beginBatch();
        spriteBatch.setColor(this.boxColor);
        this.topBox.draw(spriteBatch);
        this.bottomBox.draw(spriteBatch);
        // Resets the tint so the crew icons are not coloured by boxColor.
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Each icon sits 30 left and 15 below its row; rows 0 to 3 get marine, pilot, engineer and
        // scientist in that order.
        this.marineIcon.drawAt(this.crewButtons[0].getX() + -30.0f, this.crewButtons[0].getY() - 15.0f, spriteBatch);
        this.pilotIcon.drawAt(this.crewButtons[1].getX() + -30.0f, this.crewButtons[1].getY() - 15.0f, spriteBatch);
        this.engineerIcon.drawAt(this.crewButtons[2].getX() + -30.0f, this.crewButtons[2].getY() - 15.0f, spriteBatch);
        this.scientistIcon.drawAt(this.crewButtons[3].getX() + -30.0f, this.crewButtons[3].getY() - 15.0f, spriteBatch);
        this.font.setColor(StationScreen.orange);
        this.font.draw(spriteBatch, this.titleLeft, 240.0f - this.titleLeftHalfWidth, this.lineHeight + 730.0f);
        this.font.draw(spriteBatch, this.titleRight, 240.0f - this.titleRightHalfWidth, this.lineHeight + 215.0f);
        // The difficulty text uses the difficulty row's own tweened colour rather than the
        // screen's readout colours.
        this.font.setColor(this.crewButtons[4].currentColor);
        this.font.draw(spriteBatch, this.difficultyLabel, this.crewButtons[4].getX() + 235.0f - this.difficultyLabelHalfWidth, this.crewButtons[4].getY() + this.lineHeight);

        for (StatRow statRow : this.crewButtons) {
            statRow.draw(spriteBatch);
        }

        this.font.setColor(this.currentColor);
        this.font.draw(spriteBatch, this.levelLabel, 240.0f - this.levelLabelHalfWidth, 265.0f);
        this.font.setColor(this.targetColor);
        this.font.draw(spriteBatch, this.percentLabel, 240.0f - this.percentLabelHalfWidth, 120.0f);
        this.font.setColor(this.borderColor);
        // Description texts start 30 below the row's text line and wrap, left aligned, within 350
        // pixels.
        float yOffset = this.lineHeight + -30.0f;
        this.font.draw(spriteBatch, this.label0, this.crewButtons[0].getX() + -40.0f, this.crewButtons[0].getY() + yOffset, 350.0f, Align.left, true);
        this.font.draw(spriteBatch, this.label1, this.crewButtons[1].getX() + -40.0f, this.crewButtons[1].getY() + yOffset, 350.0f, Align.left, true);
        this.font.draw(spriteBatch, this.label2, this.crewButtons[2].getX() + -40.0f, this.crewButtons[2].getY() + yOffset, 350.0f, Align.left, true);
        this.font.draw(spriteBatch, this.label3, this.crewButtons[3].getX() + -40.0f, this.crewButtons[3].getY() + yOffset, 350.0f, Align.left, true);
        // The difficulty description starts 62 right of its row, where the crew descriptions start
        // 40 left.
        this.font.draw(spriteBatch, this.label4, 62.0f + this.crewButtons[4].getX(), this.crewButtons[4].getY() + yOffset, 350.0f, Align.left, true);
        this.drawStage();
        GlRenderer.instance.endBatch();
    }

    /**
     * Each step moves five points. Plus, with 5 points left: value +5, points 0. A second plus
     * finds 0 < 5, changes nothing and flashes red. Minus needs value at least 15, so accepted
     * minus steps never take a value below 10.
     */
    @Override
    public final void onStep(StatRow statRow, int delta) {
        int pointsDelta = delta * 5;
        if (pointsDelta > 0) {
            if (this.points >= pointsDelta) {
                statRow.value += pointsDelta;
                this.points -= pointsDelta;
            } else {
                this.currentColor.r = Color.RED.r;
                this.currentColor.g = Color.RED.g;
                this.currentColor.b = Color.RED.b;
                this.currentColor.a = Color.RED.a;
            }
        } else if (statRow.value >= 15) {
            // pointsDelta is negative here, so the row loses and the pool gains; e.g. value 20
            // becomes 15 and points rise by 5. A delta of 0 with value 15 or more only flashes
            // white.
            statRow.value += pointsDelta;
            this.points -= pointsDelta;
            this.currentColor.r = Color.WHITE.r;
            this.currentColor.g = Color.WHITE.g;
            this.currentColor.b = Color.WHITE.b;
            this.currentColor.a = Color.WHITE.a;
        }

        // The bonus readout always flashes the same colour as the level readout, even on a refused
        // minus step that changed nothing.
        this.targetColor.a = this.currentColor.a;
        this.targetColor.r = this.currentColor.r;
        this.targetColor.g = this.currentColor.g;
        this.targetColor.b = this.currentColor.b;
        this.refreshLevelLabel();
    }

    // The listeners of this package change the screen's inherited state through these.
    static void clearActive(CrewSetupScreen screen) {
        screen.ready = false;
    }

    static void clearPaused(CrewSetupScreen screen) {
        screen.paused = false;
    }

    /**
     * Used by ClickAction action 11 before it asks the current state to finish.
     */
    static void markPaused(CrewSetupScreen screen) {
        screen.paused = true;
    }
}
