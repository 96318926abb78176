/*
 * Builds and runs the settings overlay for one combatant. The constructor picks tabs by the
 * combatant's item type, fills each with option panels whose buttons carry listener callbacks, and
 * selects the first tab. Each option starts selected when it matches the combatant's current
 * setting. Each listener, when selected, changes the combatant and writes a line into the shared
 * speech box. Rendering draws the icon, the active tab and the stat lines, then the centred title
 * with a bar on each side; touch input is mapped to virtual coordinates and sent only to the
 * active tab.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseScreen;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;
import com.lorvitro.battlestation.items.Hangar.Piloting;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;
import com.lorvitro.battlestation.items.ItemStats;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Shield.ShieldType;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import fi.braretec.battlesequel.items.BuildingItem;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.ShuttleBay.Marines;
import fi.braretec.battlesequel.items.UpgradeLevel;
import fi.braretec.battlesequel.screens.dialogue.EngineerSpeechBox;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Graphics;

import java.text.DecimalFormat;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class ItemSettingsPopup extends BaseScreen {
    /**
     * Colour of the stat lines drawn in renderContent; it has the same values as OptionButton's
     * default colour.
     */
    private Color accentColor = Side.makeColor(119, 160, 8, 255);
    /**
     * Shows stats with at most one decimal place and no forced integer digit, e.g. 12.34 is shown
     * as 12.3 and 0.5 as .5.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("##.#");
    /**
     * Shared with every listener through owner.speechBox, so each option choice writes its
     * explanation here; onClose disposes it.
     */
    final SpeechBox speechBox = new EngineerSpeechBox();

    /**
     * The only tab that is drawn, updated and sent touches; set through selectTab.
     */
    private ListWindow activeTab;
    /**
     * Holds the targeting tab first and, for hangars, a loadout tab; this order decides the header
     * layout.
     */
    private Array<ListWindow> tabs;

    protected final Combatant item;
    protected final String title;
    /**
     * Half the title's width in Graphics.font, used both to centre the title on x 240 and to size
     * the bars beside it.
     */
    private float titleHalfWidth;
    protected final Animation arrowTexture;
    /**
     * Assigned last in the constructor; listeners read it only when an option is selected, while
     * the panel builders read item.getStrategy() directly.
     */
    protected final TargetStrategy targetStrategy;
    /**
     * Set only for hangars; it makes renderContent add the fighter build time line.
     */
    private boolean isHangar;

    /**
     * Builds the speech text, the tabs and their panels, then lays out the headers and selects the
     * first tab; title, its half width, the arrow animation and the strategy are set only after
     * the tabs are built.
     */
    public ItemSettingsPopup(BattleScreen parent, Combatant combatant) {
        super(parent, new Rectangle2(50, 140, 380, 600),
                BaseScreen.overlayColor);

        String text;
        // Building items get a fixed notice in place of the settings text.
        if (combatant instanceof BuildingItem)
            text = "This facility will be built soon.";
        else {
            text = "Modify settings for " + combatant.getItem().toString() + ".";
            if (combatant.getItem() == Item.Hangar) {
                text += " You can also change fighter loadout. Weapon and shield changes are done when fighters dock.";
            }
        }
        // Text is wrapped to width 300 before the box is placed at 240, 155.
        speechBox.setTextWrapped(text, 300);
        speechBox.layoutAt(240, 155);

        // Must be set before the build methods below, since each of them casts or reads item.
        item = combatant;

        speechBox.setBoxColor(Side.makeColor(200, 211, 11, 256));

        tabs = new Array<ListWindow>();
        // This first tab is shared: by type it holds targeting, shield, marines, or targeting plus
        // autolaunch panels, and it is the tab selected at the end.
        ListWindow targetingTab = new ListWindow(this, "Targeting");
        tabs.add(targetingTab);

        Item type = combatant.getItem();
        // Shields, buildings and shuttle bays get no Attack or Target panels, so an Item.Building
        // combatant ends up with an empty first tab.
        if (type != Item.Shield && type != Item.Building && type != Item.ShuttleBay) {
            buildTargetingTab(targetingTab);
        }
        // Shield and shuttle bay rename the first tab, since it holds no targeting panels for
        // them.
        if (type == Item.Shield) {
            targetingTab.header.setTitle("Settings");
            buildShieldTab (targetingTab);
        } else if (type == Item.ShuttleBay) {
            targetingTab.header.setTitle("Settings");
            buildMarinesTab(targetingTab);
        } else if (type == Item.Hangar) {
            // Hangars keep the targeting panels and add autolaunch to the same tab, then get a
            // second tab whose title must stay "loadout" for refreshLoadout to find it.
            isHangar = true;
            buildAutolaunchTab (targetingTab);
            ListWindow loadoutTab = new ListWindow(this, "loadout");
            buildHangarTab(loadoutTab);
            tabs.add(loadoutTab);
        }

        // tab headers are laid out side by side, centred around the middle
        float startX = 240 - ((tabs.size - 1) * 70);

        // With one tab the header starts at 240; with two the first starts at 240 - 70 = 170 and
        // the second at 170 + 20 + the first header's width.
        for (ListWindow tab : tabs) {
            tab.header.setPosition(startX, 610);
            startX += 20 + tab.header.getWidth();
        }

        // activeTab must be set here, before any render, update or touch call reaches it.
        selectTab(targetingTab);

        title = combatant.getItem().toString();
        titleHalfWidth = new GlyphLayout(Graphics.font, title).width / 2f;
        arrowTexture = Library.loadAnimation("arrow", false);
        targetStrategy = combatant.getStrategy();
    }

    /**
     * Adds one row per Marines value, labelled 8, 16 or 24 for Low, Medium and High and blank for
     * any other value; the row equal to shuttleBay.updateFighters() starts selected.
     */
    private void buildMarinesTab(ListWindow tab) {
        ShuttleBay shuttleBay = (ShuttleBay) item;
        ItemListPanel marinesPanel = new ItemListPanel(this, "Marines");
        int offset = 0;

        for (Marines marines : ShuttleBay.Marines.values()) {
            MarinesListener listener = new MarinesListener(this, shuttleBay, marines);
            String label = "";
            switch (marines) {
                case Low:
                    label = "  8  ";
                    break;
                case Medium:
                    label = "  16  ";
                    break;
                case High:
                    label = "  24  ";
                    break;
                default:
                    break;
            }
            // Each row sits 25 units under the previous one: 0, -25, -50.
            OptionButton option = new OptionButton(this, label, listener, 0, -offset * 25);
            marinesPanel.addOption(option);
            if (shuttleBay.updateFighters() == marines) {
                marinesPanel.selectOption(option);
            }

            offset++;
        }

        marinesPanel.setPosition(180, 440);
        tab.addPanel(marinesPanel);
    }

    /**
     * Lists every ShieldType by its toString, one row per type 25 units apart, and pre-selects the
     * shield's current type.
     */
    private void buildShieldTab(ListWindow tab) {
        Shield shield = (Shield) item;
        ItemListPanel shieldTypePanel = new ItemListPanel(this, "Type");
        int offset = 0;

        for (ShieldType shieldType : ShieldType.values()) {
            OptionButton option = new OptionButton(this, shieldType.toString(),
                    new ShieldTypeListener(this, shield, shieldType), 0, -offset * 25);
            shieldTypePanel.addOption(option);
            if (shield.getShieldType() == shieldType) {
                shieldTypePanel.selectOption(option);
            }
            offset++;
        }
        shieldTypePanel.setPosition(180, 440);
        tab.addPanel(shieldTypePanel);
    }

    /**
     * Fills the loadout tab with three panels: the weapons ItemManager reports as available, a Yes
     * or No fighter shield choice, and every piloting mode except Defensive; they are added in the
     * order piloting, shield, weapon, and the shield panel starts collapsed.
     */
    private void buildHangarTab(ListWindow tab) {
        Hangar hangar = (Hangar) item;
        ItemListPanel weaponPanel = new ItemListPanel(this, "weapon");
        int offset = 0;
        FighterWeapon[] weapons = FighterWeapon.values();
        for (int i = 0; i < weapons.length; i++) {
            FighterWeapon weapon = weapons[i];
            // Only available weapons get a row and offset counts only those, so rows stay
            // contiguous; a current weapon that is not available leaves no row selected.
            if (ItemManager.isWeaponAvailable(weapon)) {
                FighterWeaponListener listener = new FighterWeaponListener(this, hangar, weapon);
                OptionButton option = new OptionButton(this, weapon.toString(), listener, 0, -offset * 25);
                weaponPanel.addOption(option);
                if (hangar.getWeapon() == weapon) {
                    weaponPanel.selectOption(option);
                }
                offset++;
            }
        }
        if (weaponPanel.options.b == 1) // pad a single-entry list with a hidden blank option
        {
            // The blank row has no callback and takes the next slot, 25 units under the single
            // real row.
            OptionButton none = new OptionButton(this, "", null, 0, -25 * weaponPanel.options.b);
            none.hidden = true;
            weaponPanel.addOption(none);
        }

        weaponPanel.setPosition(180, 540);

        ItemListPanel shieldPanel = new ItemListPanel(this, "Shield");
        ShieldEnableListener listener = new ShieldEnableListener(this, hangar);
        OptionButton yes = new OptionButton(this, "Yes", listener, 0, 0);
        // Level 0 of the shield buildable decides whether a Yes row is added at all.
        UpgradeLevel shieldUpgradeLevel = (UpgradeLevel) ItemManager.findBuildableByName(ItemManager.Buildable.Type.Shield.toString()).getLevels().a(0);
        if (shieldUpgradeLevel.unlocked) {
            shieldPanel.addOption(yes);
        }

        // Yes is pre-selected when the hangar is upgraded, No otherwise.
        if (hangar.isUpgraded()) {
            shieldPanel.selectOption(yes);
        }

        // No is always added, and its row is fixed at -25 whether or not Yes is present.
        ShieldDisableListener noListener = new ShieldDisableListener(this, hangar);
        OptionButton no = new OptionButton(this, "No", noListener, 0, -25);
        shieldPanel.addOption(no);

        if (!hangar.isUpgraded()) {
            shieldPanel.selectOption(no);
        }
        shieldPanel.setPosition(300, 350);
        shieldPanel.setCollapsed(true);

        ItemListPanel pilotingPanel = new ItemListPanel(this, "Piloting");
        // Counts only the modes that are offered, so skipping Defensive leaves no gap between
        // rows.
        int offcet = 0;
        Piloting[] values = Piloting.values();
        for (int i = 0; i < values.length; i++) {
            Piloting p = values[i];

            if (p == Piloting.Defensive) {
                continue; // Defensive is not offered as an option.
            }

            PilotingListener l = new PilotingListener(this, hangar, p);
            OptionButton e = new OptionButton(this, p.toString(), l, 0, -offcet * 25);
            if (hangar.getPiloting() == p) {
                pilotingPanel.selectOption(e);
            }
            pilotingPanel.addOption(e);
            offcet++;
        }
        // 540 - 190 gives y 350, level with the shield panel.
        pilotingPanel.setPosition(80, 540 - 190);

        tab.addPanel(pilotingPanel);
        tab.addPanel(shieldPanel);
        tab.addPanel(weaponPanel);
    }

    /**
     * auto-launch fighters
     */
    private void buildAutolaunchTab (ListWindow tab) {
        // The loop runs exactly twice: offset 0 builds On and offset 1 builds Off, at x 50 in rows
        // 0 and -25; the row equal to hangar.autoLaunch is pre-selected.
        ItemListPanel listPanel = new ItemListPanel(this, "Autolaunch");
        int offset = 0;
        do {
            boolean on = true;
            if (offset == 1) {
                on = false;
            }
            Hangar hangar = (Hangar) item;
            AutolaunchListener listener = new AutolaunchListener(this, hangar, on);
            String onOrOff = "On";
            if (!on) {
                onOrOff = "Off";
            }
            OptionButton option = new OptionButton(this, onOrOff, listener, 50, -offset * 25);
            if (hangar.autoLaunch == on) {
                listPanel.selectOption(option);
            }
            listPanel.addOption(option);
            offset++;
        } while (offset < 2);

        listPanel.setPosition(180, 540);
        tab.addPanel(listPanel);
    }

    /**
     * Adds a collapsed Attack panel with every AttackPriority and a Target panel with every
     * ShipPriority, each pre-selected from the combatant's strategy.
     */
    private void buildTargetingTab(ListWindow tab) {
        ItemListPanel attackPanel = new ItemListPanel(this, "Attack");
        int offset = 0;
        AttackPriority[] priorities = AttackPriority.values();
        for (int i = 0; i < priorities.length; i++) {
            AttackPriority priority = priorities[i];

            AttackPriorityListener listener = new AttackPriorityListener(this,
                    priority);
            OptionButton option = new OptionButton(this, priority.toString(),
                    listener, 0, -offset * 25);
            attackPanel.addOption(option);
            if (item.getStrategy().attackPriority == priority) {
                attackPanel.selectOption(option);
            }
            offset++;
        }
        tab.addPanel(attackPanel);
        attackPanel.setPosition(300, 400);
        attackPanel.setCollapsed(true);

        ItemListPanel targetPanel = new ItemListPanel(this, "Target");
        ShipPriority[] values = ShipPriority.values();
        for (int i = 0; i < values.length; i++) {
            ShipPriority shipPriority = values[i];

            ShipPriorityListener listener = new ShipPriorityListener(this,
                    shipPriority);
            OptionButton option = new OptionButton(this,
                    shipPriority.toString(), listener, 0, -i * 25);
            if (item.getStrategy().shipPriority == shipPriority) {
                targetPanel.selectOption(option);
            }
            targetPanel.addOption(option);
        }
        // A hidden blank row with no callback is always appended to the Target panel.
        OptionButton option = new OptionButton(this, "", null, 0, -25 * targetPanel.options.b);
        option.hidden = true;
        targetPanel.addOption(option);

        targetPanel.setPosition(80, 400);
        tab.addPanel(targetPanel);
    }

    /**
     * Expects the batch to be open, since it ends it after the title and begins it again after the
     * bars, so the batch is open on return as on entry.
     */
    @Override
    protected void renderContent(SpriteBatch batch) {
        Graphics.font.setColor(BattleScreen.highlightColor);

        Animation anim = item.getItem().getIcon();
        if (anim != null) {
            anim.draw(0, 100, 700, batch);
        }

        activeTab.draw(batch);

        Graphics.font.setColor(accentColor);

        // Each optional stat line is drawn at 710 + yOffset and then moves yOffset down by 20, so
        // lines stack from y 735: two lines land at 735 and 715, a third at 695.
        float yOffset = 25;
        if (item instanceof ItemStats) {
            ItemStats combatant = (ItemStats) item;
            int truePower = combatant.getCost();
            int trueSpeed = combatant.getMaxLevel();
            if (truePower != 0) {
                Graphics.font.draw(batch, "+" + truePower + "% damage", 180,
                        710 + yOffset);
                yOffset -= 20;
            }
            if (trueSpeed != 0) {
                Graphics.font.draw(batch, "+" + trueSpeed + "% rate", 180,
                        710 + yOffset);
                yOffset -= 20;
            }

            Graphics.font.draw(batch, "Damage: " + decimalFormat.format(combatant.getPower()), 150, 550);
            // Fire rate is shown as the reciprocal of getSpeed, e.g. a speed of 0.5 is shown as 2.
            Graphics.font.draw(batch, "Fire Rate: " + decimalFormat.format(1 / combatant.getSpeed()), 150, 530);
        }
        // Uses the flag set in the constructor rather than an instanceof check.
        if (isHangar) {
            Hangar hangar = (Hangar) item;
            float interval = hangar.getLaunchInterval();
            Graphics.font.draw(batch, "Fighter Build Time:" + decimalFormat.format(interval) + " ", 180,
                    710 + yOffset);
            yOffset -= 20;
        }
        if (item instanceof Shield) {
            Shield shield = (Shield) item;
            int capacityIncrease = shield.getCapacityPercent();
            int rateIncrease = (shield.getRegenBonus());
            if (capacityIncrease != 0) {
                Graphics.font.draw(batch, "+" + capacityIncrease + "% capacity", 180,
                        710 + yOffset);
                yOffset -= 20;
            }
            if (rateIncrease != 0) {
                Graphics.font.draw(batch, "+" + rateIncrease + "% recharge", 180,
                        710 + yOffset);
                yOffset -= 20;
            }

            Graphics.font.draw(batch, "Capacity: " + shield.getMaxCapacity() + " ", 150, 550);
            Graphics.font.draw(batch, "Recharge: " + decimalFormat.format(shield.getRegen()) + " ", 150, 530);
        } else if (item instanceof ShuttleBay) {
        }

        // The engineer line continues the same stack below any lines drawn above.
        if (item instanceof ItemBase) {
            int engineerBuff = ((ItemBase) item).getTier();
            Graphics.font.draw(batch, "+" + engineerBuff + "% Engineer boost", 180,
                    710 + yOffset);
            yOffset -= 20;
        }
        speechBox.draw(batch);
        Graphics.font.setColor(StationPopup.olive);
        // Centred on x 240 by the half width measured in the constructor.
        Graphics.font.draw(batch, title, 240 - titleHalfWidth, 760 - Settings2.BUFFER_HEIGHT);
        batch.end();

        // title bar lines on both sides of the title
        Gdx.gl20.glEnable (GL20.GL_BLEND);
        ScreenGraphics.shapes.c();
        // The left bar runs from bufferWidth to 5 units short of the title and the right bar
        // starts 5 units past it with the same width, so the two mirror each other around x 240.
        ScreenGraphics.shapes.b(Settings2.bufferWidth, 738 - Settings2.BUFFER_HEIGHT,
                240 - Settings2.bufferWidth - titleHalfWidth - 5, 15,   StationPopup.olive);
        ScreenGraphics.shapes.b(240 + titleHalfWidth + 5, 738 - Settings2.BUFFER_HEIGHT,
                240 - Settings2.bufferWidth - titleHalfWidth - 5, 15,   StationPopup.olive);
        ScreenGraphics.shapes.b();
        batch.begin();
    }

    @Override
    protected void updateContent(float delta) {
        speechBox.setScale(delta);
        activeTab.update(delta);
    }

    /**
     * Sets the button to opaque white; each later OptionButton.fade call eases it back toward its
     * default colour.
     */
    protected void highlightOption(OptionButton optionButton) {
        optionButton.color.r = 1f;
        optionButton.color.g = 1f;
        optionButton.color.b = 1f;
        optionButton.color.a = 1f;
    }

    /**
     * Clears every tab's active flag before setting the new one, so only the given tab stays
     * active and activeTab points to it.
     */
    final void selectTab(ListWindow tab) {
        for (ListWindow t : tabs) {
            t.setActive(false);
        }
        activeTab = tab;
        activeTab.setActive(true);
    }

    @Override
    protected void touchDown(float x, float y, int pointer, int button) {
        // y is subtracted from the screen height first, then both axes go to virtual coordinates.
        // All three touch handlers repeat this order.
        y = Gdx.graphics.getHeight() - y;
        x = Settings2.toVirtualX(x);
        y = Settings2.toVirtualY(y);
        activeTab.touchDown(x, y);
    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        y = Gdx.graphics.getHeight() - y;
        x = Settings2.toVirtualX(x);
        y = Settings2.toVirtualY(y);
        activeTab.touchDragged(x, y);
    }

    @Override
    protected void touchUp(float x, float y, int pointer, int button) {
        y = Gdx.graphics.getHeight() - y;
        x = Settings2.toVirtualX(x);
        y = Settings2.toVirtualY(y);
        activeTab.touchUp(x, y);
    }

    @Override
    protected void onClose (){
        speechBox.dispose();

        for (ListWindow tab : tabs) {
            tab.dispose();

        }
    }

    /**
     * Finds the loadout tab by its exact header title and asks its header to refresh; popups
     * without that tab are left unchanged.
     */
    public void refreshLoadout() {
        for (int i = 0; i < tabs.size; i++) {
            ListWindow tab = tabs.get(i);
            if (tab.header.getTitle().equals("loadout")) {
                tab.header.refresh();
            }
        }
    }
}
