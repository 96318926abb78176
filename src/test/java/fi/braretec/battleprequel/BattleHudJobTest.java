package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.PausePopup;
import com.lorvitro.battlestation.StationScreen;

import app.core2.GameApplication;
import app.core2.GameSettings;
import app.core2.MusicManager;
import app.core2.StartProbe;
import app.scroll.ScreenChain;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.items.BuildController.ItemManager.ItemCategories;
import fi.braretec.battlesequel.screens.BuildSellScreen;
import fi.braretec.battlesequel.screens.ItemShopScreen;

/**
 * The battle screen's HUD played from MainActivity: each button opens its own screen when tapped
 * at its centre, the research offer's first tap assigns the scientists, the HUD comes back after
 * the research result popup, and the pause popup's music toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleHudJobTest {
    private static final int[] ENGINEERING = {285, 720};
    private static final int[] RESEARCH = {185, 720};
    private static final int[] TACTICS = {260, 770};
    private static final int[] CLOSE = {400, 750};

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

    private static boolean until(StartDriver g, BooleanSupplier done, int maxFrames) {
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) {
            g.frame();
        }
        return done.getAsBoolean();
    }

    private static boolean onScreen(String control) {
        return ScreenChain.describe(StartProbe.screen(), 800).contains("'" + control + "'");
    }

    private static int scientists() {
        return ItemCategories.Energy.getScientistsAssigned() + ItemCategories.Projectile.getScientistsAssigned()
            + ItemCategories.Augments.getScientistsAssigned();
    }

    /**
     * Engineering, research and Tactics each open their own screen at their centres; the research
     * offer's first tap deals the scientists out, a later one does not; with a story dialog
     * waiting, the HUD comes back when the research result popup closes.
     */
    @Test
    public void hudButtonsResearchOfferAndResultPopup() {
        StartDriver g = battle(true);
        g.tap(120, 20);
        g.frames(150);
        g.tap(120, 20);
        g.frames(150);
        assertEquals(1, MainGame.saveGame.researchUnlocked);
        tap(g, ENGINEERING);
        assertTrue(StartProbe.screen() instanceof BuildSellScreen);
        tap(g, CLOSE);
        tap(g, TACTICS);
        assertTrue(StartProbe.screen() instanceof StationScreen);
        tap(g, CLOSE);

        int crew = BaseStationScreen.currentStation.getCrew().getArmor();
        assertTrue(crew > 0);
        assertEquals(0, scientists());
        tap(g, RESEARCH);
        assertTrue(StartProbe.screen() instanceof ItemShopScreen);
        assertEquals(crew, scientists());
        assertEquals((crew + 2) / 3, ItemCategories.Energy.getScientistsAssigned());
        tap(g, CLOSE);
        ItemCategories.Projectile.setScientistsAssigned(0);
        tap(g, RESEARCH);
        assertEquals(0, ItemCategories.Projectile.getScientistsAssigned());
        tap(g, CLOSE);

        // Wave 2's story line waits for its Continue while the research ends.
        assertTrue(until(g, () -> ScreenChain.describe(StartProbe.screen(), 800).contains("tap 350 750"), 100));
        for (int i = 0; i < 1000 && ItemCategories.Energy.getLevel() == 1; i++) {
            ItemCategories.Energy.advance(1.01f);
        }
        g.frames(30);
        assertFalse(onScreen("engineeringButton"));
        g.tap(240, 680);
        g.frames(30);
        assertTrue(ScreenChain.describe(StartProbe.screen(), 800).contains("tap 350 750"));
        assertTrue(onScreen("engineeringButton"));
        assertTrue(onScreen("researchButton"));
        assertTrue(onScreen("launchButton"));
    }

    /** The pause popup's music toggle stops the battle's music and starts it again. */
    @Test
    public void thePausePopupsMusicToggleStopsAndRestartsTheMusic() {
        MusicManager.clearCache();
        boolean music = GameSettings.musicEnabled;
        GameSettings.musicEnabled = true;
        try {
            StartDriver g = battle();
            assertTrue(until(g, () -> MusicManager.getMusic("e1idle").isPlaying(), 800));
            tap(g, new int[] {45, 20});
            assertTrue(StartProbe.screen() instanceof PausePopup);
            tap(g, new int[] {240, 250});
            assertFalse(GameSettings.musicEnabled);
            assertFalse(MusicManager.getMusic("e1idle").isPlaying());
            tap(g, new int[] {240, 250});
            assertTrue(MusicManager.getMusic("e1idle").isPlaying());
        } finally {
            GameSettings.musicEnabled = music;
        }
    }
}
