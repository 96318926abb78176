package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.Ship;

import app.building.Building;
import app.building.ShuttleBay;
import app.core.BitInterleaver;
import app.core2.GameApplication;
import app.core2.StartProbe;
import app.input.GameInputHandler;
import app.scroll.ScreenChain;
import battle.units.BolterTurret2;
import battle.units.Combatant;
import battle.units.HangarBase;
import battle.units.ShieldGenerator;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.battlesequel.items.BuildController.ItemManager.ItemCategories;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.BuildSellScreen;
import fi.braretec.battlesequel.screens.ItemConfigScreen;
import fi.braretec.battlesequel.screens.ItemShopScreen;
import fi.braretec.battlesequel.screens.ReinforcementsScreen;
import fi.braretec.battlesequel.screens.ShopScreen;

/**
 * The station jobs played from MainActivity into a battle: build and sell, station upgrades
 * and engineers, research and archives, reinforcements, hangar settings and
 * launch and target priorities. Taps are at the placeholder art's places on the
 * 480x800 screen; between taps a button needs about 0.1 s before it takes a press again.
 */
@RunWith(RobolectricTestRunner.class)
public class StationJobsTest {
    private static final int[] WAVE_ICON = {120, 20};
    private static final int[] ENGINEERING = {335, 740};
    private static final int[] CLOSE = {400, 750};
    /** The middle button at the bottom of a popup: Sell / Upgrade / Archives. */
    private static final int[] BOTTOM = {240, 750};
    /** Slot 2 of the station grid (top right), in the build screen. */
    private static final int[] SLOT2 = {367, 400};

    private static StartDriver battle() {
        return battle(false);
    }

    /** A later game runs no tutorial. */
    private static StartDriver battle(boolean laterGame) {
        StartDriver g = new StartDriver(System.out, 5);
        assertTrue(g.runUntilState("menu", 3000));
        if (laterGame) {
            GameApplication.incrementCounter("tutorial");
        }
        g.frames(20);
        g.tap(240, 280);
        g.frames(20);
        g.tap(400, 289);
        g.frames(20);
        g.tap(240, 750);
        assertTrue(g.runUntilState("play", 200));
        g.frames(20);
        return g;
    }

    private static void tap(StartDriver g, int[] at) {
        g.tap(at[0], at[1]);
        g.frames(60);
    }

    /** Calls the next wave at once through the top bar's wave icon. */
    private static void callWave(StartDriver g) {
        g.tap(WAVE_ICON[0], WAVE_ICON[1]);
        g.frames(150);
    }

    private static boolean until(StartDriver g, BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            g.frame();
        }
        return done.getAsBoolean();
    }

    private static int credits() {
        return BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2);
    }

    private static void setCredits(int n) {
        BitInterleaver split = BitInterleaver.splitBits(n);
        MainGame.saveGame.m1 = split.evenBits;
        MainGame.saveGame.m2 = split.oddBits;
    }

    private static Combatant inSlot(int slot) {
        for (Combatant c : BaseStationScreen.currentStation.getModules()) {
            if (c.getCost() == slot) {
                return c;
            }
        }
        return null;
    }

    private static boolean onScreen(String control) {
        return ScreenChain.describe(StartProbe.screen(), 800).contains("'" + control + "'");
    }

    /** An empty slot opens the shop, a buy takes the price and leaves a site that is built. */
    @Test
    public void buildAnItemInASlotAndSellItBack() {
        StartDriver g = battle();
        callWave(g);
        assertTrue(onScreen("engineeringButton"));
        tap(g, ENGINEERING);
        assertTrue(StartProbe.screen() instanceof BuildSellScreen);
        tap(g, SLOT2);
        assertTrue(StartProbe.screen() instanceof ShopScreen);
        int before = credits();
        // The shop's first row is the Bolter (300).
        tap(g, new int[] {410, 157});
        assertEquals(before - 300, credits());
        assertTrue(StartProbe.screen() instanceof BuildSellScreen);
        // The construction site stands in the slot that was tapped.
        assertTrue(inSlot(2) instanceof Building);
        assertEquals("Bolter", inSlot(2).getName());
        tap(g, CLOSE);
        assertTrue(until(g, () -> inSlot(2) instanceof BolterTurret2, 4000));

        tap(g, ENGINEERING);
        tap(g, BOTTOM);
        before = credits();
        tap(g, SLOT2);
        // Selling refunds half of what its level cost.
        assertEquals(before + 150, credits());
        assertNull(inSlot(2));
    }

    /**
     * The Tactics button opens the station screen; its Upgrade tab raises the shield a level
     * for the next level's price, its Sell tab refunds; the build screen moves engineers.
     */
    @Test
    public void upgradeTheStationAndAssignEngineers() {
        StartDriver g = battle();
        // The station starts with its shield under construction in the centre slot.
        assertTrue(until(g, () -> inSlot(4) instanceof ShieldGenerator, 3000));
        ShieldGenerator shield = (ShieldGenerator) inSlot(4);
        g.tap(260, 775);
        g.frames(60);
        assertTrue(StartProbe.screen() instanceof StationScreen);
        tap(g, BOTTOM);
        assertEquals(1, shield.getMaxHealth());
        int before = credits();
        // A finger that slides off the slot before it lifts buys nothing.
        g.drag(240, 450, 180, 450, 5);
        g.frames(60);
        assertEquals(1, shield.getMaxHealth());
        assertEquals(before, credits());
        // The centre slot holds the shield; the step from level 1 costs 50 + 150.
        tap(g, new int[] {240, 450});
        assertEquals(2, shield.getMaxHealth());
        assertEquals(before - 200, credits());
        tap(g, BOTTOM);
        before = credits();
        tap(g, new int[] {240, 450});
        // The refund is half the build price (1500) and half of each level below the current one.
        assertEquals(before + 750 + 100, credits());
        assertNull(inSlot(4));
        tap(g, CLOSE);
        assertTrue(StartProbe.screen() instanceof BattleScreen);

        callWave(g);
        tap(g, ENGINEERING);
        int repair = NewStation.AssignedEngineers.Repair.getEngis();
        int weapons = NewStation.AssignedEngineers.Weapons.getEngis();
        // Repair's minus frees one engineer, Weapons' plus takes it; a second plus finds none.
        tap(g, new int[] {300, 185});
        tap(g, new int[] {390, 235});
        tap(g, new int[] {390, 235});
        assertEquals(repair - 1, NewStation.AssignedEngineers.Repair.getEngis());
        assertEquals(weapons + 1, NewStation.AssignedEngineers.Weapons.getEngis());
    }

    /**
     * In a game after the tutorial, research comes with the second wave; scientists go to a category and research points
     * grow; the archives open from the lab. A finished research shows what it found and the
     * battle waits for its Close.
     */
    @Test
    public void researchFromTheSecondWave() {
        StartDriver g = battle(true);
        callWave(g);
        assertEquals(0, MainGame.saveGame.researchUnlocked);
        assertFalse(onScreen("researchButton"));
        callWave(g);
        assertEquals(1, MainGame.saveGame.researchUnlocked);
        assertTrue(onScreen("researchButton"));
        tap(g, new int[] {215, 740});
        assertTrue(StartProbe.screen() instanceof ItemShopScreen);
        for (int i = 0; i < 3; i++) {
            g.tap(380, 193);
            g.frames(25);
        }
        // The first research tap dealt the 25 scientists out (9, 8, 8): no plus finds one free.
        assertEquals(9, ItemCategories.Energy.getScientistsAssigned());
        tap(g, BOTTOM);
        assertEquals("ArchiveListScreen", StartProbe.screen().getClass().getSimpleName());
        tap(g, CLOSE);
        assertTrue(StartProbe.screen() instanceof ItemShopScreen);
        tap(g, CLOSE);
        assertTrue(StartProbe.screen() instanceof BattleScreen);
        assertTrue(until(g, () -> ItemCategories.Energy.getRpDone() >= 3, 400));

        // The rest of the research, a second at a time, as the battle's update runs it.
        for (int i = 0; i < 1000 && ItemCategories.Energy.getLevel() == 1; i++) {
            ItemCategories.Energy.advance(1.01f);
        }
        assertEquals(2, ItemCategories.Energy.getLevel());
        g.frames(30);
        // The found item's popup holds the battle (as an open panel does) until its Close.
        assertTrue(BaseStationScreen.upgradeOpened);
        assertFalse(onScreen("engineeringButton"));
        assertTrue(ScreenChain.describe(StartProbe.screen(), 800).contains("tap 240 680"));
        g.tap(240, 680);
        g.frames(30);
        assertFalse(BaseStationScreen.upgradeOpened);
        assertFalse(ScreenChain.describe(StartProbe.screen(), 800).contains("tap 240 680"));
    }

    /**
     * Reinforcements come after wave 10; a hire needs its price in credits; at most five
     * hires (ships) may be under way, while marines and pilots may still be ordered.
     */
    @Test
    public void reinforcementsAfterWaveTenAtMostFiveHires() {
        StartDriver g = battle();
        for (int wave = 1; wave <= 10; wave++) {
            callWave(g);
        }
        assertEquals(0, MainGame.saveGame.reinforcementsUnlocked);
        assertFalse(onScreen("reinforcementsButton"));
        callWave(g);
        assertEquals(1, MainGame.saveGame.reinforcementsUnlocked);
        assertTrue(onScreen("reinforcementsButton"));
        tap(g, new int[] {50, 740});
        assertTrue(StartProbe.screen() instanceof ReinforcementsScreen);
        // On the first visit the list scrolls to show itself; it rests after a few seconds.
        g.frames(500);
        int[] missileShip = {410, 412};
        int[] marines = {410, 172};
        int before = credits();
        assertTrue(before < 5500);
        tap(g, missileShip);
        assertEquals(0, BuildController.getOrderCount());
        assertEquals(before, credits());

        setCredits(50000);
        for (int i = 0; i < 6; i++) {
            tap(g, missileShip);
        }
        assertEquals(5, BuildController.getOrderCount());
        assertEquals(50000 - 5 * 5500, credits());
        tap(g, marines);
        assertEquals(6, BuildController.getOrderCount());
        assertEquals(50000 - 5 * 5500 - 1500, credits());
    }

    /**
     * A hangar's settings (autolaunch, piloting, fighter shield) and its targeting
     * priorities are set in its config screen; the launch button sends out the stored fighters.
     */
    @Test
    public void hangarSettingsTargetingAndLaunch() {
        StartDriver g = battle();
        callWave(g);
        tap(g, ENGINEERING);
        tap(g, new int[] {107, 380});
        // The shop's second row is the Hangar.
        tap(g, new int[] {410, 277});
        tap(g, CLOSE);
        assertTrue(until(g, () -> inSlot(0) instanceof HangarBase, 4000));
        HangarBase hangar = (HangarBase) inSlot(0);

        tap(g, ENGINEERING);
        tap(g, new int[] {107, 380});
        assertTrue(StartProbe.screen() instanceof ItemConfigScreen);
        // Targeting tab: autolaunch On, attack priority row 2, ship priority row 1.
        assertFalse(hangar.autoLaunch);
        tap(g, new int[] {293, 275});
        assertTrue(hangar.autoLaunch);
        tap(g, new int[] {293, 300});
        assertFalse(hangar.autoLaunch);
        tap(g, new int[] {363, 465});
        tap(g, new int[] {143, 440});
        assertSame(TargetStrategy.AttackPriority.values()[2], hangar.getAi().attackPriority);
        assertSame(TargetStrategy.ShipPriority.values()[1], hangar.getAi().shipPriority);
        // Loadout tab: piloting row 0 (Evasive), fighter shield Yes, then No.
        tap(g, new int[] {300, 190});
        tap(g, new int[] {143, 465});
        assertSame(HangarBase.Hangar.Piloting.Evasive, hangar.getPiloting());
        tap(g, new int[] {363, 465});
        assertTrue(hangar.isShielded());
        tap(g, new int[] {363, 490});
        assertFalse(hangar.isShielded());
        tap(g, CLOSE);
        tap(g, CLOSE);
        assertTrue(StartProbe.screen() instanceof BattleScreen);

        assertTrue(until(g, () -> hangar.getFighterCount() > 0, 4000));
        int pilots = BaseStationScreen.currentStation.getCrew().getCrew();
        g.tap(400, 710);
        assertTrue(until(g, () -> hangar.getFighters().size > 0, 300));
        assertTrue(hangar.isPaused());
        // A launch takes a pilot from the station.
        assertEquals(pilots - 1, BaseStationScreen.currentStation.getCrew().getCrew());
    }

    /**
     * A shuttle bay's config sets how many marines it sends; a boarding opens the marine
     * duel, which starts on Begin, ends when a squad is gone, and on Close writes the losses back
     * and tells the boarding whether it won.
     */
    @Test
    public void shuttleBayMarinesAndTheBoardingDuel() {
        StartDriver g = battle();
        callWave(g);
        tap(g, ENGINEERING);
        tap(g, new int[] {107, 380});
        // The shop's third row is the shuttle bay.
        tap(g, new int[] {410, 397});
        tap(g, CLOSE);
        assertTrue(until(g, () -> inSlot(0) instanceof ShuttleBay, 4000));
        ShuttleBay bay = (ShuttleBay) inSlot(0);
        tap(g, ENGINEERING);
        tap(g, new int[] {107, 380});
        assertTrue(StartProbe.screen() instanceof ItemConfigScreen);
        // The Marines menu: 8, 16, 24.
        tap(g, new int[] {243, 400});
        assertSame(ShuttleBay.Marines.Medium, bay.getMarines());
        tap(g, CLOSE);
        tap(g, CLOSE);

        // A boarding party of the station's marines against a ship with 3.
        Ship station = BaseStationScreen.currentStation;
        Ship defender = new Cruiser(Races.Humans, Side.Red);
        defender.getCrew().setAmmo(3);
        int marines = station.getCrew().getAmmo();
        boolean[] result = new boolean[2];
        BattleScreen.getInstance().openBattleView(station, defender, won -> {
            result[0] = true;
            result[1] = won;
        });
        g.frames(30);
        assertFalse(onScreen("engineeringButton"));
        // Begin.
        tap(g, new int[] {240, 335});
        assertTrue(until(g, () -> ScreenChain.describe(StartProbe.screen(), 800).contains("tap 240 700"), 2000));
        assertFalse(result[0]);
        tap(g, new int[] {240, 700});
        assertTrue(result[0]);
        assertEquals(defender.getCrew().getAmmo() == 0 && station.getCrew().getAmmo() > 0, result[1]);
        assertTrue(station.getCrew().getAmmo() <= marines);
        assertTrue(defender.getCrew().getAmmo() == 0 || station.getCrew().getAmmo() == 0);
        assertTrue(onScreen("engineeringButton"));
    }

    /**
     * After the battlefield is dragged, a tap on a unit where it is drawn selects it; an
     * enemy ship's panel offers focus (the station's auto mode on it), disable (hold fire) and
     * attack (ships are picked for the order while the battle waits; Cancel ends it, as the
     * game's end does).
     */
    @Test
    public void selectAShipAndGiveOrders() {
        StartDriver g = battle();
        callWave(g);
        Ship enemy = new Cruiser(Races.Humans, Side.Red);
        enemy.setPosition(240, 600);
        BaseStationScreen.stationData.addShip(enemy);
        g.drag(300, 300, 300, 500, 10);
        g.frames(10);
        assertTrue(GameInputHandler.offsetY > 50);
        g.tap(enemy.getPosition().x - GameInputHandler.offsetX, 800 - (enemy.getPosition().y - GameInputHandler.offsetY));
        g.frames(30);
        assertTrue(onScreen("attackButton"));
        NewStation station = (NewStation) BaseStationScreen.currentStation;
        assertFalse(station.isAutoMode());
        tap(g, new int[] {100, 160});
        assertTrue(station.isAutoMode());
        assertSame(enemy, station.getSelectedUnit());
        assertFalse(enemy.isHoldingFire());
        tap(g, new int[] {100, 105});
        assertTrue(enemy.isHoldingFire());
        assertTrue(onScreen("attackButton"));
        tap(g, new int[] {240, 105});
        assertTrue(BaseStationScreen.sellOpened);
        assertFalse(onScreen("engineeringButton"));
        tap(g, new int[] {300, 400});
        assertFalse(BaseStationScreen.sellOpened);
        assertTrue(onScreen("engineeringButton"));

        // The station falls while the attack menu is open: the game's end closes the menu, and
        // its words lead to the score screen. A dialog that came meanwhile is read first; the
        // frames are 5 ms long, so the Attack pressed before takes a new press.
        for (int i = 0; i < 20 && ScreenChain.describe(StartProbe.screen(), 800).contains("tap 350 750"); i++) {
            tap(g, new int[] {350, 750});
        }
        tap(g, new int[] {Math.round(enemy.getX() - GameInputHandler.offsetX), Math.round(800 - (enemy.getY() - GameInputHandler.offsetY))});
        tap(g, new int[] {240, 105});
        assertTrue(BaseStationScreen.sellOpened);
        station.heal(-station.getHealth());
        for (int i = 0; i < 20 && !"score".equals(StartProbe.stateName()); i++) {
            g.frames(60);
            tap(g, new int[] {350, 750});
        }
        assertEquals("score", StartProbe.stateName());
    }
}
