/*
 * A station popup with two pages, an engineering upgrade page and a sell page, plus an engineer
 * panel and an optional items button. showTab hides the current page before showing the new one,
 * and draw, update and touch input are all sent to the active page. A one-time tutorial hint,
 * shown when the "tap" flag is set, redraws slot 8 of the engineering page highlighted on top,
 * until any key event clears it. Closing disposes both pages and the text boxes, updates the info
 * panel and saves progress.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.BaseScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle2;

public class StationPopup extends BaseScreen {

    public enum TabType {
        Upgrade, Sell
    }

    public static final Color darkBlue = Side.makeColor(9, 38, 67, 255);
    public static final Color navyBlue = Side.makeColor(22, 67, 112, 255);
    public static final Color aqua = Side.makeColor(92, 234, 222, 256);
    public static final Color orange = Side.makeColor(249, 150, 21, 255);
    public static final Color skyBlue = Side.makeColor(35, 175, 225, 255);
    public static final Color steelBlue = Side.makeColor(112, 166, 203, 255);
    public static final Color paleBlue = Side.makeColor(170, 208, 246, 255);
    public static final Color olive = Side.makeColor(170, 179, 9, 255);

    final BattleScreen game;
    static TabType defaultTab = TabType.Upgrade;
    final UpgradePage engineeringTab;
    final UpgradePage upgradeTab;
    private UpgradePage activeTab;

    final TextButton buildButton;
    final TextButton sellButton;
    static float fadeTime = 0;

    final TextButton itemsButton;

    private final EngineerAssignPanel infoPanel;
    private boolean showHint;

    public StationPopup(BattleScreen game, TabType tab) {
        super(game, new Rectangle2(50, 140f, 380f, 600f), Side.makeColor(23, 29, 3, 150));
        TextBoxManager.disposeAll();

        // The flag is cleared straight away, so the hint shows only in the first popup opened
        // after it was set.
        if (BaseGame.checkFlag("tap", 1)) {
            showHint = true;
            TextBoxManager.addTutorialBox("tap", 450f, 155f).setBounds(400, 140, 180, 0.4f).setDelay(5f);
            BaseGame.clearFlag("tap");
        } else
            showHint = false;

        this.game = game;
        infoPanel = new EngineerAssignPanel(this);

        engineeringTab = new StationUpgradePage(this, "Engineering");

        buildButton = new TextButton(240f, 50f, "Build");
        buildButton.setListener(new UpgradeTabListener(this));
        buildButton.setScale(.5f, .5f);

        upgradeTab = new SellFacilitiesPanel(this);

        sellButton = new TextButton(240f, 50f, "Sell");
        sellButton.setListener(new TabListener(this));
        sellButton.setScale(.5f, .5f);
        addWidget(buildButton);

        // Upgrade opens the engineering page; Sell and any other value open the sell page.
        switch (tab) {
            case Upgrade:
                showTab(engineeringTab);
                break;
            case Sell:
            default:
                showTab(upgradeTab);
                break;

        }
        sellButton.setPosition2(buildButton.getWidth(), buildButton.getHeight());

        itemsButton = new TextButton(80f, 50f, "items");
        itemsButton.setListener(new NewPopupListener(this));
        // The items button appears only once at least 9 levels are unlocked.
        if (game.battlestation.getProgress().unlockedLevels >= 9)
            addWidget(itemsButton);

    }

    private void showTab(UpgradePage tab) {
        if (activeTab != null)
            activeTab.hide();

        activeTab = tab;
        activeTab.show();
    }

    @Override
    public void draw() {
        // While a child screen is open, this popup draws nothing.
        if (hasChild)
            return;

        // GL_BLEND
        Gdx.gl20.glEnable(GL20.GL_BLEND);
        graphics.clip.setClip(Settings2.bufferWidth, Settings2.bufferHeight, Settings2.virtualWidth - Settings2.bufferWidth, Settings2.virtualHeight
                - Settings2.bufferHeight, background);
        SpriteBatch batch = graphics.getBatch();
        batch.setColor(1, 1, 1, 1);
        renderContent(batch);
        drawWidgets();

        // The batch is restarted at 0.7 alpha to draw slot 8 over the widgets, so the engineering
        // page must have at least nine slots.
        if (showHint && activeTab == engineeringTab) {
            batch.end();

            graphics.setAlpha(0.7f);
            batch.begin();

            ((StationUpgradePage) engineeringTab).slots[8].draw(batch);
            ((StationUpgradePage) engineeringTab).slots[8].drawHighlight(batch);
        }
        graphics.endBatch();
    }

    @Override
    protected void renderContent(SpriteBatch batch) {
        activeTab.draw(batch);

        infoPanel.draw(batch);
    }

    @Override
    protected void updateContent(float delta) {
        activeTab.update(delta);
        infoPanel.update(delta);
    }

    @Override
    protected void touchDown(float x, float y, int pointer, int button) {
        // The page receives y mirrored against the screen height, not the raw value.
        activeTab.touchUp(x, Gdx.graphics.getHeight() - y);
    }

    @Override
    protected void onKey(boolean down, int key) {
        // Any key event, up or down, hides the tutorial hint for good.
        showHint = false;
    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        activeTab.touchDragged(x, Gdx.graphics.getHeight() - y);
    }

    @Override
    protected void touchUp(float x, float y, int pointer, int button) {
        activeTab.touchDown(x, Gdx.graphics.getHeight() - y);
    }

    @Override
    protected void onClose() {
        TextBoxManager.disposeAll();
        engineeringTab.dispose();
        infoPanel.updateBox();
        upgradeTab.dispose();
        // Progress is saved each time the popup closes.
        game.battlestation.save();
    }

}
