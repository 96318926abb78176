/*
 * A station popup laid out as a fixed panel that holds three tab pages and a sell page and
 * forwards drawing, updates and touches to whichever page is current. The constructor builds every
 * page and button and then opens the requested tab through setTab, which closes the old page
 * before resetting the new one. While the popup is transitioning, tabTime counts up; once it
 * reaches half a second the page stops drawing and updating, and onPop sets it back to zero. The
 * static colours are a shared palette, and fadeAmount is shared between instances.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.geom.Rectangle;
import com.lorvitro.battlestation.ai.Side;

public final class StationScreen extends PopupScreen {
    /**
     * Lowered by UpgradeTab.update at 2 per second and passed to the upgrade background's draw;
     * being static, it is shared by every open popup.
     */
    static float fadeAmount;
    public final static Color darkBlue = Side.makeColor(9, 38, 67, 255);
    public final static Color blue = Side.makeColor(22, 67, 112, 255);
    public final static Color cyan = Side.makeColor(92, 234, 222, 256);
    public final static Color orange = Side.makeColor(249, 150, 21, 255);
    public final static Color lightBlue = Side.makeColor(35, 175, 225, 255);
    public final static Color steelBlue = Side.makeColor(112, 166, 203, 255);
    public final static Color paleBlue = Side.makeColor(170, 208, 246, 255);

    final SpriteAnimation stationImage;
    private float tabTime;

    Color tintColor;

    private PageView currentTab;

    public StationScreen(StationHud screen, TabType type) {
        // The panel spans 380 x 600 from (50, 140).
        super(screen, new Rectangle(50.0f, 140.0f, 380.0f, 600.0f), PopupScreen.panelColor);

        // A copy of the accent colour, so that UpgradeTab can flash it red or white without
        // changing the shared StationHud.accentColor.
        this.tintColor = new Color(StationHud.accentColor);
        this.stationImage = GameApplication.engine.getAnimation("station");

        this.upgradeTab = new UpgradeTab(StationScreen.this, "Upgrade Battlestation");

        this.intelTab = new IntelligenceTab();
        this.tacticsTab = new TacticalPage(this);

        // The Upgrade and Sell buttons share the position (240, 50); the upgrade tab's reset swaps
        // one for the other.
        this.upgradeButton = new LabelButton(240.0f, 50.0f, "Upgrade");

        LabelButton button1 = new LabelButton(80.0f, 50.0f, "Tactics");
        LabelButton button2 = new LabelButton(240.0f, 50.0f, "Intel");

        button2.setListener(new OptionListener(this, 0));
        addActor(button1);

        button1.setListener(new ModeListener(this, 0));

        this.upgradeButton.setListener(new OptionListener(this, 1));

        this.sellTab = new SellFacilitiesPopup(this);
        this.sellButton = new LabelButton(240.0f, 50.0f, "Sell");

        this.sellButton.setListener(new ModeListener(this, 1));

        addActor(this.upgradeButton);

        // Must stay after both buttons are assigned, because the upgrade tab's reset adds
        // sellButton and removes upgradeButton. Ordinal 2 and any unknown ordinal both open the
        // upgrade tab.
        switch (type.ordinal()) {
        default:
            setTab(this.upgradeTab);
            break;

        case 0:
            setTab(this.tacticsTab);
            break;

        case 1:
            setTab(this.intelTab);
            break;

        case 2 :
            setTab(this.upgradeTab);
            break;
        }
    }

    /**
     * On the first call there is no page yet, so nothing is closed; after that the old page is
     * closed before the new one is reset.
     */
    final void setTab(PageView pageIntelligence) {
        PageView simpleTaskScreen = this.currentTab;
        if (simpleTaskScreen != null) {
            simpleTaskScreen.close();
        }

        this.currentTab = pageIntelligence;
        this.currentTab.reset();
    }

    /**
     * At 60 frames per second, about 30 frames are drawn after the transition starts before the
     * page disappears.
     */
    @Override
    protected final void drawContent(SpriteBatch spriteBatch) {
        // While closing, the tab is only drawn for the first half second
        if (transitioning) {
            this.tabTime += Gdx.graphics.getDeltaTime();
        }

        if (this.tabTime < 0.5f) {
            this.currentTab.draw(spriteBatch);
        }
    }

    @Override
    protected final void onUpdate(float delta) {
        // Uses the same half-second limit, so the page stops updating at the same moment it stops
        // drawing.
        if (this.tabTime < 0.5f) {
            this.currentTab.update(delta);
        }
    }

    @Override
    protected final void onPop(boolean success, int resultId) {
        // Lets the page draw and update again after a transition has pushed tabTime past the
        // limit.
        this.tabTime = 0.0f;
    }

    /**
     * All three touch phases go straight to the current page, which decides how to respond to each
     * one.
     */
    @Override
    protected final void onTouchDown2(float x, float y, int pointer, int button) {
        this.currentTab.press(x, y, pointer, button);
    }

    @Override
    public final void onTouchDragged2(float x, float y, int pointer) {
        this.currentTab.hover(x, y, pointer);
    }

    @Override
    protected final void onTouchUp2(float x, float y, int pointer, int button) {
        this.currentTab.release(x, y, pointer, button);
    }

    @Override
    protected final void onClose() {
    }

    final UpgradeTab upgradeTab;
    final IntelligenceTab intelTab;
    final TacticalPage tacticsTab;
    final LabelButton upgradeButton;
    final SellFacilitiesPopup sellTab;
    final LabelButton sellButton;

    /**
     * The tab a station popup opens on; the constructor switches on the ordinal: 0 Tactics,
     * 1 Intel, 2 Upgrade.
     */
    public enum TabType {
        Tactics, Intel, Upgrade
    }
}
