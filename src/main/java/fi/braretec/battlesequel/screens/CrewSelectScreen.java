/*
 * A dialog where the player spreads crew over four roles and picks a difficulty, with play and
 * close buttons. Four CrewCounters report steps to onCrewChange, which moves crew in fives between
 * a counter and the freeSpace pool and then rebuilds the free-space and score texts. The fifth
 * counter is driven by a DifficultyListener and shows only its buttons. Each cached text is stored
 * with its half-width, which drawDialog uses to centre it. tintColor and displayColor flash red or
 * white on changes, and update eases them back to the highlight colour.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.BoxPanel;
import com.lorvitro.battlestation.StationPopup;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Resources;
import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.screen.DialogScreen;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.framework.screen.Widget;

import java.text.DecimalFormat;

public class CrewSelectScreen extends DialogScreen implements CrewChangeListener {

    public static Resources defaultEntity;
    private NinePatchWidget topBox = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
    private NinePatchWidget bottomBox = new NinePatchWidget("topicBox9", 34, 34, 34, 34);
    private DecimalFormat percentFormat = new DecimalFormat("##.#");
    private Animation engineerIcon = Library.loadAnimation("miniEngineer", true);
    private Animation scientistIcon = Library.loadAnimation("miniScientist", true);
    private Animation pilotIcon = Library.loadAnimation("miniPilot", true);
    private Animation marineIcon = Library.loadAnimation("miniMarine", true);
    final MainMenu owner;
    /**
     * Colour of the free-space line: set red when a plus step is refused, white after a successful
     * minus step.
     */
    private Color tintColor;
    /**
     * Colour of the score line; it copies tintColor after each crew step and turns white after a
     * difficulty change.
     */
    private Color displayColor;
    private Color frameColor;
    private Color clearColor;
    final CrewCounter[] crewSlots;
    private BoxPanel panel;
    private TextButton closeButton;
    private TextButton playButton;
    private TextButton easyButton;
    /**
     * Starts at 0 (field default). With every role at 25, a plus step is refused until a minus
     * step has freed space.
     */
    private int freeSpace;
    private String freeSpaceText;
    private float freeSpaceWidth;
    private TextButton normalButton;
    private String difficultyText;
    private float difficultyWidth;
    private String scoreText;
    private float scoreTextWidth;

    public CrewSelectScreen(MainMenu mainMenu) {
        super(null, null, null);
        owner = mainMenu;
        tintColor = new Color(BattleScreen.highlightColor);
        displayColor = new Color(BattleScreen.highlightColor);
        frameColor = Side.makeColor(70, 115, 156, 255);
        clearColor = new Color(BattleScreen.highlightColor);
        // Slots 0–3 are the crew roles in the order Marines, Pilots, Engineers, Scientists, which
        // drawDialog relies on for icons and descriptions. Slot 4 is difficulty.
        crewSlots = new CrewCounter[5];
        float y = 680;
        crewSlots[0] = new CrewCounter("Marines", 100, y, 25, widgets, this);
        y -= 110;
        crewSlots[1] = new CrewCounter("Pilots", 100, y, 25, widgets, this);
        y -= 110;
        crewSlots[2] = new CrewCounter("Engineers", 100, y, 25, widgets, this);
        y -= 110;
        crewSlots[3] = new CrewCounter("Scientists", 100, y, 25, widgets, this);
        y -= 110;
        // The difficulty slot reports to a DifficultyListener instead of onCrewChange, and its
        // numeric value is hidden; drawDialog shows difficultyText in its place.
        crewSlots[4] = new CrewCounter("Difficulty", 100 - 10, 180, 25, widgets, new DifficultyListener(this));
        crewSlots[4].setShowValue(false);
        final Widget widget = crewSlots[4].getPlusButton();
        // Moves plus 40 right and minus 5 left, widening the gap that holds the difficulty name.
        widget.setPosition(widget.getX() + 40, widget.getY());
        final Widget widget1 = crewSlots[4].getMinusButton();
        widget1.setPosition(widget1.getX() - 5, widget1.getY());

        panel = new BoxPanel(new Rectangle2(25, 140, 430, 600), Side.makeColor(2, 21, 38, 255));
        for (CrewCounter crewSlot : crewSlots) {
        }
        closeButton = new TextButton(400, 50, "close");
        closeButton.setClickListener(new ClearPopupFlagsAction(this));
        closeButton.setAnchor(0.5f, 0.5f);
        super.addWidget(closeButton);

        playButton = new TextButton(240, 50, "play");
        playButton.setClickListener(new StartBattleAction(this));
        super.addWidget(playButton);

        easyButton = new TextButton(250, 230, "easy");
        normalButton = new TextButton(370, 230, "normal");
        easyButton.setSize(110, 35);
        normalButton.setSize(110, 35);

        // Builds the initial texts; both updates end in updateScoreText, which also writes the
        // score to the save data.
        updateFreeSpaceText();
        updateDifficultyText();
        topBox.setSize(400, 500);
        topBox.setCenter(240, 485);
        bottomBox.setSize(400, 130);
        bottomBox.setCenter(240, 155);
    }

    @Override
    public void onCrewChange(CrewCounter crewCounter, int dir) {
        // One step is always five crew. Example: dir 1 with freeSpace 0 gives amount 5, which
        // exceeds freeSpace, so the step is refused and the text turns red.
        int amount = dir * 5;
        if (amount > 0) {
            //plus
            if (freeSpace >= amount) {
                crewCounter.value += amount;
                // Deducting from freeSpace keeps the total of the four roles plus freeSpace
                // constant.
                freeSpace -= amount;
            } else {
                tintColor.r = Color.RED.r;
                tintColor.g = Color.RED.g;
                tintColor.b = Color.RED.b;
                tintColor.a = Color.RED.a;
            }
        } else {
            //minus
            //keep at least 10 crew after removing
            if (crewCounter.value >= 15) {
                // amount is negative here. Example: value 25 becomes 20, and freeSpace -= -5
                // raises the pool by 5. Value 10 fails the check, so nothing changes and no colour
                // is set.
                crewCounter.value += amount;
                freeSpace -= amount;
                tintColor.r = Color.WHITE.r;
                tintColor.g = Color.WHITE.g;
                tintColor.b = Color.WHITE.b;
                tintColor.a = Color.WHITE.a;
            }
        }
        // Runs even when nothing changed, so the score line takes whatever tintColor currently is.
        displayColor.a = tintColor.a;
        displayColor.r = tintColor.r;
        displayColor.g = tintColor.g;
        displayColor.b = tintColor.b;
        updateFreeSpaceText();
    }

    private void updateScoreText() {
        // The score is the unused crew percentage, minus 40 on Easy. Example: freeSpace 10 on Easy
        // gives -30 and "  Score -30%"; on another difficulty it gives "  Score +10%". Zero shows
        // as "+0%".
        int score = freeSpace;
        if (Gameplay.episode.getDifficulty() == NewWave.Difficulty.Easy) {
            score -= 40;
        }
        if (score >= 0) {
            scoreText = "  Score +" + score + "%";
        } else {
            scoreText = "  Score " + score + "%";
        }
        // Half-width, so drawDialog can centre the text at x 240.
        scoreTextWidth = Graphics.measureText(scoreText).width / 2f;
        // Stored in the save data every time the texts are rebuilt, including from the
        // constructor.
        Battlestation.saveGame.sb = score;
    }

    private void updateFreeSpaceText() {
        freeSpaceText = "Free space:" + freeSpace;
        freeSpaceWidth = Graphics.measureText(freeSpaceText).width / 2f;
        updateScoreText();
    }

    final void updateDifficultyText() {
        // Flashes the score line white, then recomputes the score, because the Easy penalty
        // depends on the difficulty.
        displayColor.r = Color.WHITE.r;
        displayColor.g = Color.WHITE.g;
        displayColor.b = Color.WHITE.b;
        displayColor.a = Color.WHITE.a;
        difficultyText = Gameplay.episode.getDifficulty().toString();
        difficultyWidth = Graphics.measureText(difficultyText).width / 2f;
        updateScoreText();
    }

    @Override
    public void drawDialog() {
        SpriteBatch batch = graphics.begin();
        // The boxes are tinted with clearColor; the batch colour is then reset to white so the
        // role icons draw untinted.
        batch.setColor(clearColor);
        topBox.draw(batch);
        bottomBox.draw(batch);
        batch.setColor(1f, 1f, 1f, 1f);

        // Each icon sits 30 left of and 15 below its counter's origin.
        marineIcon.draw(0, crewSlots[0].getOriginX() - 30, crewSlots[0].getOriginY() - 15, batch);
        pilotIcon.draw(0, crewSlots[1].getOriginX() - 30, crewSlots[1].getOriginY() - 15, batch);
        engineerIcon.draw(0, crewSlots[2].getOriginX() - 30, crewSlots[2].getOriginY() - 15, batch);
        scientistIcon.draw(0, crewSlots[3].getOriginX() - 30, crewSlots[3].getOriginY() - 15, batch);
        Graphics.setColor(StationPopup.colorOrange);
        Graphics.drawText(batch, "Select Crew", 155, 730);
        Graphics.drawText(batch, "Select Difficulty", 125, 215);
        Graphics.setColor(crewSlots[4].getValueColor());
        // Centred around originX+235 using the half-width, so difficulty names of any length stay
        // balanced between the shifted buttons.
        Graphics.drawText(batch, difficultyText, crewSlots[4].getOriginX() + 235 - difficultyWidth, crewSlots[4].getOriginY());
        for (CrewCounter crewSlot : crewSlots) {
            crewSlot.draw(batch);
        }
        Graphics.setColor(tintColor);
        Graphics.drawText(batch, freeSpaceText, 240 - freeSpaceWidth, 270);
        Graphics.setColor(displayColor);
        Graphics.drawText(batch, scoreText, 240 - scoreTextWidth, 125);
        Graphics.setColor(frameColor);
        float descriptionWidth = 350f;
        // Each description goes 30 below its counter, starting 40 to the left, and is wrapped at
        // 350 pixels.
        Graphics.drawWrappedText(batch, "marines defend the station and boards enemy ships.", crewSlots[0].getOriginX() - 40, -30 + crewSlots[0].getOriginY(), descriptionWidth);
        Graphics.drawWrappedText(batch, "Pilots are needed for fighters.", crewSlots[1].getOriginX() - 40, -30 + crewSlots[1].getOriginY(), descriptionWidth);
        Graphics.drawWrappedText(batch, "Engineers build, repair and boost facilities.", crewSlots[2].getOriginX() - 40, -30 + crewSlots[2].getOriginY(), descriptionWidth);
        Graphics.drawWrappedText(batch, "Scientists research new weapons and upgrades.", crewSlots[3].getOriginX() - 40, -30 + crewSlots[3].getOriginY(), descriptionWidth);
        Graphics.drawWrappedText(batch, "Get more credits on easy.", crewSlots[4].getOriginX() - 40 + 15, -30 + crewSlots[4].getOriginY(), descriptionWidth);
        // Widgets are drawn last, on top of all the text, before the batch is ended.
        drawWidgets();
        graphics.end();
    }

    @Override
    protected void load() {
        super.load();
        topBox.markLoaded();
        bottomBox.markLoaded();
    }

    @Override
    protected void update(float deltaTime) {
        // The base update runs first. The counters then ease their own colours, and the two
        // warning colours fade back toward the highlight colour at rate deltaTime.
        super.update(deltaTime);
        for (CrewCounter crewSlot : crewSlots) {
            crewSlot.update(deltaTime);
        }
        tintColor.r += (BattleScreen.highlightColor.r - tintColor.r) * deltaTime;
        tintColor.g += (BattleScreen.highlightColor.g - tintColor.g) * deltaTime;
        tintColor.b += (BattleScreen.highlightColor.b - tintColor.b) * deltaTime;
        tintColor.a += (BattleScreen.highlightColor.a - tintColor.a) * deltaTime;
        displayColor.r += (BattleScreen.highlightColor.r - displayColor.r) * deltaTime;
        displayColor.g += (BattleScreen.highlightColor.g - displayColor.g) * deltaTime;
        displayColor.b += (BattleScreen.highlightColor.b - displayColor.b) * deltaTime;
        displayColor.a += (BattleScreen.highlightColor.a - displayColor.a) * deltaTime;
    }
}
