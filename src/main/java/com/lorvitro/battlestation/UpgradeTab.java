/*
 * The upgrade page of the station popup: nine module slots in a 3 x 3 grid, a shield and hull
 * panel, and the player's credit balance. Credits are stored in the save game as two halves, m1
 * and m2, which BitInterleaver joins to read and splits again to write. Releasing a touch on a
 * filled slot buys its next level when affordable, and releasing it on an empty slot pushes a shop
 * popup whose result goes to a FireKeyListener bound to that slot. update eases the popup's tint
 * back to the accent colour, and draw switches from the sprite batch to the effects renderer and
 * back to draw the level bars.
 */
package com.lorvitro.battlestation;

import android.opengl.GLES20;
import android.support.v4.app.Easing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.items.Item;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import animdata.SpriteAnimation;
import app.core.BitInterleaver;
import fi.braretec.battlesequel.MainGame;
import app.assets.TextMeasure;
import app.core2.GameApplication;
import app.display.FontCache;
import app.scroll.Screen;
import battle.units.Combatant;
import battle.units.ShieldGenerator;
import fi.braretec.battlesequel.screens.ShopScreen;

class UpgradeTab implements PageView {
    final StationScreen station;
    private final String title;
    private final float titleHalfWidth;
    protected UpgradeSlot[] slots;
    private final SpriteAnimation background;
    protected final LabelManager infoPanel;

    @Override
    public final void press(float x, float y, int pointer, int button) {
    }

    @Override
    public final void hover(float x, float y, int pointer) {
    }

    /**
     * Only the first slot under the touch is handled; press and hover do nothing, so every action
     * happens on release.
     */
    @Override
    public void release(float x, float y, int pointer, int button) {
        for (UpgradeSlot slot : this.slots) {
            if (slot.contains(x, y)) {
                if (slot.item != null) {
                    // With 500 credits and a level 3 slot priced at 200, the purchase goes through
                    // and 300 is stored; with 100 credits and a price of 200, the slot flashes and
                    // the panel tints red.
                    int credits = BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2);
                    // Level 10 or a price above the credits only flashes the slot; the panel
                    // tints red when the credits are short of a level that is not the last.
                    if (slot.getLevel() > 9 || credits < slot.getValue()) {
                        slot.resetColor();
                        if (credits < slot.getValue() && slot.getLevel() <= 9) {
                            this.station.tintColor.set(Color.RED);
                        }
                        continue;
                    }
                    // The price is taken before the upgrade, and both halves are written back.
                    credits -= slot.getValue();
                    slot.upgrade();
                    BitInterleaver cash = BitInterleaver.splitBits(credits);
                    MainGame.saveGame.m1 = cash.evenBits;
                    MainGame.saveGame.m2 = cash.oddBits;
                    this.station.tintColor.set(Color.WHITE);
                    // Only shield upgrades refresh the info panel, so the hull line keeps the
                    // value the constructor wrote.
                    if (slot.item == Item.Shield) {
                        updateShieldInfo();
                    }
                    // The other slots take their new affordability colours; the upgraded one
                    // keeps its flash and can only turn red.
                    for (UpgradeSlot other : this.slots) {
                        if (other != slot) {
                            other.updateColors();
                        }
                    }
                    slot.refreshAffordable();
                    return;
                }

                slot.dim();
                // The shop is pushed with id 23, and the listener keeps the slot so that the
                // result is applied to that same slot.
                ShopScreen installTurretPopup = new ShopScreen();
                this.station.push("", 23, installTurretPopup);
                this.station.setResultListener(new FireKeyListener(this, slot));
                return;
            }
        }
    }

    @Override
    public void reset() {
        StationScreen station = this.station;
        station.removeActor(station.upgradeButton);
        station.addActor(station.sellButton);

        // Shows the Sell button in place of Upgrade, then rebuilds the slots from the station's
        // current modules.
        buildSlots(false);
    }

    @Override
    public void close() {
    }

    /**
     * Replaces all nine slots each time, so any colour or state held by the old slots is lost;
     * slotState goes to every new slot.
     */
    protected final void buildSlots(boolean slotState) {
        int slotIndex;

        this.slots = new UpgradeSlot[9];
        int i1 = 0;
        while (i1 < 9) {
            this.slots[i1] = new UpgradeSlot(i1, slotState);
            ++i1;
        }

        int right2;
        Combatant module;
        Array<Combatant> modules = this.station.hud.station.getModules();

        // Each module goes into the slot it reports
        for (right2 = 0; right2 < modules.size; ++right2) {
            module = modules.get(right2);
            // The module's getCost value is used as the slot index, so it must be in the range 0
            // to 8 or the array access throws.
            slotIndex = module.getCost();
            this.slots[slotIndex].setTurret(module);
        }

        // Lay the slots out as a 3 x 3 grid
        i1 = 0;
        while (i1 < 3) {
            right2 = 0;
            while (right2 < 3) {
                UpgradeSlot slot = this.slots[i1 * 3 + right2];
                // Columns are 130 apart starting at x 110, and rows go down from y 515; slot 0
                // sits at (110, 515) and slot 8 at (370, 255).
                slot.x = 110 + right2 * 130;
                slot.y = 515 - i1 * 130;
                ++right2;
            }
            ++i1;
        }
    }

    @Override
    public final void update(float delta) {
        UpgradeSlot[] slotArray;
        // Falls by 2 per second with no lower bound, and it is static, so every popup's upgrade
        // page shares it.
        StationScreen.fadeAmount -= 2.0f * delta;
        for (final UpgradeSlot slot : slotArray = this.slots) {
            slot.lerpColor(delta);
        }
        // Each channel eases back toward the accent colour, so a red or white flash from release
        // fades out over the next frames.
        this.station.tintColor.r = Easing.step(StationHud.accentColor.r,
                this.station.tintColor.r, delta, this.station.tintColor.r);
        this.station.tintColor.g = Easing.step(StationHud.accentColor.g,
                this.station.tintColor.g, delta, this.station.tintColor.g);
        this.station.tintColor.b = Easing.step(StationHud.accentColor.b,
                this.station.tintColor.b, delta, this.station.tintColor.b);
        this.station.tintColor.a = Easing.step(StationHud.accentColor.a,
                this.station.tintColor.a, delta, this.station.tintColor.a);
    }

    @Override
    public final void draw(SpriteBatch batch) {
        this.background.drawWithScale(0.0f, 240.0f, 370.0f, 1.0f, StationScreen.fadeAmount, batch);
        for (UpgradeSlot slot : this.slots) {
            slot.draw(batch);
        }
        // The sprite batch has to be ended before the effects renderer draws the level bars with
        // blending on, and then begun again so the text can follow.
        batch.end();
        Gdx.gl.getClass();
        GLES20.glEnable(GLES20.GL_BLEND);
        Screen.renderer.effects.resetTransform();

        UpgradeSlot[] slots;
        for (UpgradeSlot slot : slots = this.slots) {
            slot.drawLevels(Screen.renderer.effects);
        }

        Screen.renderer.effects.end();
        batch.begin();
        FontCache.getDefaultFont().setColor(StationScreen.orange);

        // The title is centred on x 240, using the half width measured once in the constructor.
        FontCache.getDefaultFont().draw(batch, this.title, 240.0f - this.titleHalfWidth, 730.0f);
        UpgradeSlot[] upgradeSlotArray1 = this.slots;
        int slotCount = upgradeSlotArray1.length;
        int n3 = 0;
        while (n3 < slotCount) {
            UpgradeSlot upgradeSlot2 = upgradeSlotArray1[n3];
            upgradeSlot2.drawLabel(batch);
            ++n3;
        }
        FontCache.getDefaultFont().setColor(StationHud.accentColor);

        this.infoPanel.drawAll(batch);
        // Credits are drawn in the popup's tint, so a failed purchase shows this line in red while
        // the tint fades back.
        FontCache.getDefaultFont().setColor(this.station.tintColor);
        FontCache.getDefaultFont();
        // Read from the save game on every frame, so a purchase shows up immediately.
        int credits = BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2);
        FontCache.getDefaultFont().draw(batch, "Credits:  " + credits, 180.0f, 630.0f);
        this.station.stationImage.drawAt(120.0f, 640.0f, batch);
    }

    /**
     * Sums the current and maximum shield over all generators; two generators at 30 of 50 and 20
     * of 50 give "50 / 100", and a null list gives "0 / 0".
     */
    protected final void updateShieldInfo() {
        int currentShield = 0;
        int maxShield = 0;
        Array<ShieldGenerator> upgrades = this.station.hud.station.getWeapons();
        if (upgrades != null) {
            for (ShieldGenerator u : upgrades) {
                currentShield += u.getShield();
                maxShield += u.getMaxCapacity();
            }
        }
        this.infoPanel.addLabel("Shield:", currentShield + " / " + maxShield, 655.0f);
    }

    public UpgradeTab(StationScreen station, String name) {
        this.station = station;
        this.infoPanel = new LabelManager(FontCache.getDefaultFont());

        // The hull line is written once here from the station's health and maximum health.
        int hp = station.hud.station.getMaxHealth();
        infoPanel.addLabel("Hull:", station.hud.station.getHealth() + " / " + hp, 680.0f);
        updateShieldInfo();
        this.title = name;
        final TextMeasure titleMeasure = TextMeasure.measure(FontCache.getDefaultFont(), this.title);
        this.titleHalfWidth = titleMeasure.width / 2.0f;
        this.background = GameApplication.engine.getAnimation("upgradeStation");
    }
}
