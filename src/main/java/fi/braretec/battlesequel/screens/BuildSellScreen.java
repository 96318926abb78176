/*
 * Popup over a BattleScreen that shows an UpgradeStationView panel and an EngineerAssignment
 * helper, with Build and item buttons wired to MenuAction and ActionRunnable listeners. Touch
 * events go to whichever panel showPanel last made current. Each frame, onUpdate advances slot
 * colour fades and the helper. prepare draws a translucent backdrop, the panel, the helper and the
 * stage. On the first visit a tap hint bubble is shown, and until the popup is popped the screen
 * is dimmed with slot 8 of the items panel redrawn above the fade. Closing clears bubbles, resets
 * the helper and lets the owner resume.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.UpgradeStationView.UpgradeSlot;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.LabelButton;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;

import app.core2.GameApplication;
import app.core2.GameSettings;
import app.ui.BubbleManager;
import app.ui.EffectBubble;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.graphics.ShapeRenderer;
import app.geom.Rectangle;
import app.scroll.Screen;
import app.scroll.SpriteActor;

public final class BuildSellScreen extends PopupScreen {

    // --- Static colors ---
    public static final Color highlightColor; // #F99615
    public static final Color accentColor; // #AAB309

    static {
        Side.makeColor(9, 38, 67, 255);
        Side.makeColor(22, 67, 112, 255);
        Side.makeColor(92, 234, 222, 256);
        highlightColor = Side.makeColor(249, 150, 21, 255);
        Side.makeColor(35, 175, 225, 255);
        Side.makeColor(112, 166, 203, 255);
        Side.makeColor(170, 208, 246, 255);
        accentColor = Side.makeColor(170, 179, 9, 255);
    }

    // --- State ---
    private UpgradeStationView currentPanel;
    private boolean showTapHint;
    private static float scrollOffset;
    final BattleScreen owner;
    final LabelButton buildButton;
    final UpgradeStationView itemsPanel;
    private final EngineerAssignment helper;
    final ItemGrid sellHelper;
    final LabelButton sellButton;
    BitmapFont font;
    float fontHeight;

    public BuildSellScreen(BattleScreen battleScreen) {
        // The popup covers the rectangle (50, 140, 380, 600) and uses a translucent backdrop
        // colour with alpha 150 of 255.
        super(battleScreen, new Rectangle(50.0f, 140.0f, 380.0f, 600.0f), Side.makeColor(23, 29, 3, 150));
        BubbleManager.clearAll();
        // showTapHint is set only on this path and stays true until onPop clears it. While it is
        // true, prepare highlights slot 8 of the items panel.
        if (GameApplication.isFirstTime("tap")) {
            showTapHint = true;
            // The bubble starts at (370, 230), gets a timed effect toward (370, 180) at angle -90,
            // and lasts 5 seconds.
            EffectBubble tapBubble = BubbleManager.addEffectBubble("tap", 370.0f, 230.0f);
            tapBubble.addTimedEffect(370.0f, 180.0f, -90.0f);
            tapBubble.setDuration(5.0f);
            GameApplication.incrementCounter("tap");
        } else {
            showTapHint = false;
        }
        Texts.Font fontId = Texts.Font.Font1;
        this.font = MainGame.fontSet.getFont(fontId);
        this.fontHeight = MainGame.fontSet.getFontOffset(fontId).y;
        this.owner = battleScreen;
        this.helper = new EngineerAssignment(this);
        this.itemsPanel = new UpgradeStationView(this, MainGame.fontSet.getText(721));
        this.buildButton = new LabelButton(240.0f, 50.0f, "Build");
        this.buildButton.setListener(new MenuAction(this, 0));
        this.sellHelper = new ItemGrid(this);
        this.sellButton = new LabelButton(240.0f, 50.0f, "Sell");
        this.sellButton.setListener(new ActionRunnable(this, 10));
        addActor(buildButton);
        // This must run after itemsPanel is built. Because currentPanel is still null, no outgoing
        // panel gets onLoad.
        showPanel(itemsPanel);
        sellButton.setSize(buildButton.getPatchHeight(), buildButton.getPatchWidth());
        SpriteActor itemsButton = new LabelButton(80.0f, 50.0f, "items");
        itemsButton.setListener(new MenuAction(this, 1));
        // The items button is created in every case but is added to the stage only from station
        // level 9 up, so at level 8 it never appears.
        if (battleScreen.playerStation.getStats().level >= 9) {
            addActor(itemsButton);
        }
    }

    @Override
    public final void prepare() {
        // While the popup is transitioning, nothing at all is drawn this frame.
        if (transitioning) {
            return;
        }
        Gdx.gl.getClass();
        // Blending is enabled so the translucent backgroundColor rectangle blends with the battle
        // screen under it.
        GLES20.glEnable(android.opengl.GLES20.GL_BLEND);

        ShapeRenderer effects = Screen.renderer.effects;
        int x = GameSettings.offsetX;
        int y = GameSettings.offsetY;
        effects.drawRect(x, y, GameSettings.screenHeight - x, GameSettings.screenWidth - y, backgroundColor);

        SpriteBatch spriteBatch = Screen.renderer.beginBatch();
        spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        currentPanel.draw(spriteBatch);
        helper.draw(spriteBatch);
        drawStage();

        // The batch is ended before drawFade and restarted after it, so the 0.7 fade covers
        // everything drawn so far. Slot 8 is then drawn on top, undimmed. items must hold at least
        // nine slots.
        if (showTapHint && currentPanel == itemsPanel) {
            spriteBatch.end();
            Screen.renderer.drawFade(0.7f);
            spriteBatch.begin();
            UpgradeSlot slot = itemsPanel.items[8];
            slot.draw(spriteBatch);
            slot.drawLabels(spriteBatch);
        }
        Screen.renderer.endBatch();
    }

    @Override
    protected final void onUpdate(float delta) {
        currentPanel.getClass();
        // scrollOffset is static, so every instance shares it. It falls by 2 units per second, for
        // example by 0.032 over a 16 ms frame.
        scrollOffset -= delta * 2.0f;
        UpgradeSlot[] items = currentPanel.items;
        for (UpgradeSlot slot : items) {
            slot.lerpColor(delta);
        }
        helper.update(delta);
    }

    @Override
    protected final void onTouchUp2(float screenX, float screenY, int button, int pointer) {
        // Touch-up, touch-down and drag are each forwarded only to the current panel, not to the
        // hidden one.
        currentPanel.selectItem(screenX, screenY);
    }

    @Override
    protected final void onTouchDown2(float screenX, float screenY, int button, int pointer) {
        currentPanel.tapItem(screenX, screenY);
    }

    @Override
    protected final void onPop(boolean immediate, int level) {
        showTapHint = false;
    }

    @Override
    protected final void onClose() {
        // Bubbles are cleared here as in the constructor, so a tap hint still running does not
        // outlive the popup.
        BubbleManager.clearAll();
        itemsPanel.getClass();
        helper.reset();
        sellHelper.getClass();
        owner.resumeIfDone();
    }

    @Override
    public final void onTouchDragged2(float deltaX, float deltaY, int pointer) {
        currentPanel.releaseItem(deltaX, deltaY);
    }

    /**
     * Switches the panel that drawing, updates and touches go to. onLoad is called on the outgoing
     * panel, if there is one, and close on the incoming one.
     */
    final void showPanel(UpgradeStationView panel) {
        if (currentPanel != null) {
            currentPanel.onLoad();
        }
        currentPanel = panel;
        panel.close();
    }

    @Override
    protected final void drawContent(SpriteBatch spriteBatch) {
        currentPanel.draw(spriteBatch);
        helper.draw(spriteBatch);
    }
}
