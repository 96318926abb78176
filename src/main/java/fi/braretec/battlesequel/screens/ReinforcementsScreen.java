/*
 * Popup where the player buys reinforcement orders. One ReinforcementsPanel per reinforcement type
 * fills a scroll list, a crew speech box explains the chosen type, and a cost caption with side
 * rules sits above the list. Panels call the static helpers showTypeDescription and
 * buyReinforcement with this screen. Buying takes the type's cost from the saved money and queues
 * a BuildController order. On a first visit the list gets a short scripted scroll.
 */
package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.Lane;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationHud;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import app.core2.GameApplication;
import app.core2.GameSettings;
import dialogue.CrewSpeech;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import app.ui.BubbleManager;
import app.geom.Rectangle;
import app.core.BitInterleaver;
import app.assets.TextMeasure;
import app.scroll.Effect;
import app.scroll.Screen;
import app.scroll.ScrollList;

import java.util.Iterator;

public final class ReinforcementsScreen
    extends PopupScreen {

    /**
     * Seconds of frame time, capped per frame, since opening; used only for the tutorial scroll.
     */
    private float elapsedTime;
    /**
     * Queued orders plus qualifying Blue ships, as set by countAvailableUnits.
     */
    int reinforcementCount;
    Color accentColor = Side.makeColor(212, 103, 23, 255);
    BitmapFont font;
    float fontOffsetY;
    private boolean tutorialShown;
    private String costText;
    private float costTextHalfWidth;
    private Color costColor;
    final CrewSpeech speechBox;
    private final ScrollList reinforcementList;

    public ReinforcementsScreen(StationHud hud) {
        super(hud, new Rectangle(15.0f, 140.0f, 450.0f, 600.0f), Side.makeColor(40, 9, 4, 150));
        Texts.Font fontType = Texts.Font.Font1;
        this.font = MainGame.fontSet.getFont(fontType);
        this.fontOffsetY = MainGame.fontSet.getFontOffset(fontType).y;
        // The result is stored in tutorialShown, which later sets the warm-up length and the
        // scroll in onUpdate.
        if (this.tutorialShown = GameApplication.isFirstTime("reinforceTut")) {
            GameApplication.incrementCounter("reinforceTut");
        }
        this.costText = MainGame.fontSet.getText(746);
        // Half the caption width centres the text on x 240 and sets where the side rules stop.
        this.costTextHalfWidth = TextMeasure.measure(this.font, this.costText).width / 2.0f;
        this.costColor = Side.makeColor(212, 50, 23, 255);
        this.speechBox = new CrewSpeech(SpeechBox.HeadPosition.Left, 1);
        this.speechBox.resize(465.0f, 150.0f);
        this.speechBox.layout(240.0f, 155.0f);
        this.countAvailableUnits();
        this.speechBox.setText(MainGame.fontSet.getText(738), 300.0f);
        this.speechBox.setBorderColor(Side.makeColor(212, 50, 23, 255));
        Rectangle area = new Rectangle(15.0f, 230.0f, 450.0f, 500.0f);
        Rectangle clip = new Rectangle(15.0f, 230.0f, 450.0f, 500.0f);
        this.reinforcementList = new ScrollList(area, clip, FillStrategy.FromTop);
        this.reinforcementList.setOriginX(0.0f);
        this.reinforcementList.setPosition(15.0f, 230.0f);
        this.reinforcementList.setItemSpacingY(20.0f);
        this.reinforcementList.setItemSize(440.0f, 100.0f);
        this.reinforcementList.resetFade();
        this.reinforcementList.setFastDrag();
        // Scrolling starts off. It is enabled only when there are more than 4 panels; with the 6
        // types it is enabled and the list gets 100 px of view padding.
        this.reinforcementList.setEnabled(false);
        for (ReinforcementsPopup.Type type : ReinforcementsPopup.Type.values()) {
            this.reinforcementList.addItem(new ReinforcementsPanel(this, type));
        }
        if (this.reinforcementList.getItemCount() > 4) {
            this.reinforcementList.setEnabled(true);
            this.reinforcementList.setViewPadding(100.0f);
            if (this.tutorialShown) {
                // On a tutorial visit the list starts moving with velocity 20; onUpdate then
                // overrides this.
                this.reinforcementList.setVelocityY(20.0f);
            }
        }
        // Advance the list a few frames so it opens already settled.
        int warmupSteps = this.tutorialShown ? 50 : 20;
        for (int step = 0; step < warmupSteps; ++step) {
            this.reinforcementList.update(0.016f);
        }
        BubbleManager.clearAll();
    }

    static void showTypeDescription(ReinforcementsScreen screen, ReinforcementsPopup.Type type) {
        // The switch uses the enum ordinal, so reordering the Type constants changes which text
        // each type shows; the default case leaves the text unchanged.
        switch (type.ordinal()) {
            case 0:
                screen.speechBox.setTextKeepWidth(MainGame.fontSet.getText(742));
                break;
            case 1:
                screen.speechBox.setTextKeepWidth(MainGame.fontSet.getText(744));
                break;
            case 2:
                screen.speechBox.setTextKeepWidth(MainGame.fontSet.getText(743));
                break;
            case 3:
                screen.speechBox.setTextKeepWidth(MainGame.fontSet.getText(739));
                break;
            case 4:
                screen.speechBox.setTextKeepWidth(MainGame.fontSet.getText(741));
                break;
            case 5:
                screen.speechBox.setTextKeepWidth(MainGame.fontSet.getText(740));
                break;
            default:
                break;
        }
    }

    static void buyReinforcement(ReinforcementsScreen screen, ReinforcementsPopup.Type type) {
        screen.speechBox.setTextKeepWidth(MainGame.fontSet.getText(745));
        SaveGame game = MainGame.saveGame;
        // Money is stored split over two fields; join, subtract the cost and split again.
        BitInterleaver money = BitInterleaver.splitBits(BitInterleaver.interleaveBits(game.m1, game.m2) - type.getCost());
        SaveGame saveGame = MainGame.saveGame;
        // evenBits goes back to m1 and oddBits to m2, matching the order in which they were
        // joined.
        saveGame.m1 = money.evenBits;
        saveGame.m2 = money.oddBits;
        // The order is queued only after the new balance has been written back.
        BuildController.addOrder(type);
    }

    /**
     * Counts every queued BuildController order. It also counts each Blue ship above level 250
     * that is not the current station, among the station's ships, its extras and every lane's
     * entities. Extras and lane ships must also have faction Blue.
     */
    final void countAvailableUnits() {
        Side side = Side.Blue;
        this.reinforcementCount = BuildController.getOrderCount();
        Iterator<Ship> it = BaseStationScreen.stationData.getShips(side).iterator();
        while (it.hasNext()) {
            Ship ship = it.next();
            // Unlike the two loops below, this loop does not check faction.
            if (ship.getLevel() <= 250 || ship == BaseStationScreen.currentStation || ship.getSide() != side) continue;
            this.reinforcementCount++;
        }
        for (Ship ship : BaseStationScreen.stationData.getExtras()) {
            if (ship.getLevel() <= 250 || ship == BaseStationScreen.currentStation || ship.getSide() != side || ship.faction != side) continue;
            this.reinforcementCount++;
        }
        // Ships in each Lane are checked by the same rules as the extras.
        for (Lane fleet : BaseStationScreen.stationData.getShots()) {
            Iterator<Ship> fleetShips = fleet.getEntities().iterator();
            while (fleetShips.hasNext()) {
                Ship ship = fleetShips.next();
                if (ship.getLevel() <= 250 || ship == BaseStationScreen.currentStation || ship.getSide() != side || ship.faction != side) continue;
                this.reinforcementCount++;
            }
        }
    }

    @Override
    protected final void onTouchUp2(float x, float y, int pointer, int button) {
        this.reinforcementList.onTouchUp(x, y, pointer, button);
        // Touch-up always reaches the list. The speech box gets it only outside the list's area,
        // so a tap on a panel never also reaches the speech box.
        if (!this.reinforcementList.isInside(x, y)) {
            this.speechBox.onTouchUp(x, y, pointer, button);
        }
    }

    @Override
    public final void onTouchDragged2(float x, float y, int pointer) {
        this.reinforcementList.onTouchDragged(x, y, pointer);
        if (!this.reinforcementList.isInside(x, y)) {
            this.speechBox.onTouchDragged(x, y, pointer);
        }
    }

    @Override
    protected final void onTouchDown2(float x, float y, int pointer, int button) {
        this.reinforcementList.onTouchDown(x, y, pointer, button);
        if (!this.reinforcementList.isInside(x, y)) {
            this.speechBox.onTouchDown(x, y, pointer, button);
        }
    }

    @Override
    protected final void onClose() {
        this.speechBox.clearHead();
        // Every panel is released on close; any other item is skipped.
        for (Effect item : this.reinforcementList) {
            if (!(item instanceof ReinforcementsPanel)) continue;
            ((ReinforcementsPanel) item).release();
        }
    }

    @Override
    protected final void drawContent(SpriteBatch spriteBatch) {
        this.reinforcementList.draw(spriteBatch);
        this.speechBox.draw(spriteBatch);
        this.font.setColor(this.costColor);
        this.font.draw(spriteBatch, this.costText, 240.0f - this.costTextHalfWidth, 760 - GameSettings.offsetY + this.fontOffsetY);
        // The sprite batch is ended so the shape renderer can draw the rules, and begun again
        // before returning, so the batch is open just as it was on entry.
        spriteBatch.end();
        GLES20.glEnable(GLES20.GL_BLEND);
        Screen.renderer.effects.resetTransform();
        int offsetX = GameSettings.offsetX;
        // Lines to the left and right of the cost caption.
        Screen.renderer.effects.drawBox(offsetX, 738 - GameSettings.offsetY, 240 - offsetX - this.costTextHalfWidth - 5.0f, 15.0f, this.costColor);
        float halfWidth = this.costTextHalfWidth;
        // Each rule stops 5 px short of the caption. With halfWidth 60 and offsetX 0, the left
        // rule runs from 0 to 175 and the right one from 305 to 480.
        Screen.renderer.effects.drawBox(240.0f + halfWidth + 5.0f, 738 - GameSettings.offsetY, 240 - GameSettings.offsetX - halfWidth - 5.0f, 15.0f, this.costColor);
        Screen.renderer.effects.end();
        spriteBatch.begin();
    }

    @Override
    protected final void onUpdate(float delta) {
        this.reinforcementList.update(delta);
        if (this.tutorialShown) {
            // Each frame's time is capped at 16 ms, so one long frame cannot use up the
            // half-second scroll.
            float step = delta > 0.016f ? 0.016f : delta;
            this.elapsedTime += step;
            if (this.elapsedTime < 0.5f) {
                // For the first 0.5 s the velocity is set every frame to -310 × step, about -4.96
                // at 16 ms, replacing the starting velocity of 20.
                this.reinforcementList.setVelocityY(-310.0f * step);
            }
        }
    }

    public static Color getHighlightColor() {
        return Side.makeColor(0, 144, 255, 255);
    }

    /**
     * The start path's copy of the reinforcement kinds, the first commit's separate
     * ReinforcementsPopup$Type file. The other version's ReinforcementsPopup, which nests the same
     * enum, is kept out of the build; this member class keeps the callers' spelling
     * ReinforcementsPopup.Type (other files import it).
     */
    public static final class ReinforcementsPopup {

        private ReinforcementsPopup() {
        }

        public enum Type {
            /**
             * buyReinforcement reads these costs. The declaration order also fixes the ordinals
             * that showTypeDescription switches on.
             */
            Marines(1500), Pilots(1500), MissileShip(5500), Battleship(6500), Carrier(7000), Capital(15000);
            private final int cost;

            private Type(int cost) {
                this.cost = cost;
            }

            public int getCost() {
                return cost;
            }
        }
    }
}
