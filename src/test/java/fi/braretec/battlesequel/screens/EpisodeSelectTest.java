/*
 * Drives the episode list with taps at fixed screen coordinates, then checks the list's details,
 * popup and dialog fields, the current screen from StartProbe, and the unlock counters in
 * MainGame.saveGame. Each test starts in startAtEpisodes, which sets LocalHosts to refuse HTTPS
 * and taps the menu's circle, so the list is showing before any assertion runs. Unlock state is
 * shared static data: the purchase test expects every counter to stay at zero, while the unlock
 * test raises counters through IapPurchaseHandler and CodeEntryScreen and clears them by hand
 * partway through.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.core2.StartProbe;
import app.game.GameScreen;
import app.game.LeaderboardScreen;
import app.settings.PromoCode;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import fi.braretec.shared.LocalHosts;
import fi.braretec.shared.Services.PromoCodes;

/**
 * The episode list the menu's circle opens, its locks (SaveGame e2u..e5u) and how a
 * purchase or a promo code unlocks an episode.
 */
@RunWith(RobolectricTestRunner.class)
public class EpisodeSelectTest {
    private static StartDriver startAtEpisodes() {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        // This is the menu tap that opens EpisodeSelectScreen. Callers cast StartProbe.screen() to
        // that type straight after, so a moved menu button fails there with a ClassCastException.
        game.tap(240, 280);
        return game;
    }

    @Test
    public void episodeListShowsStoryAndLocksAndStartsEpisodeOne() {
        StartDriver game = startAtEpisodes();
        EpisodeSelectScreen list = (EpisodeSelectScreen) StartProbe.screen();
        // Row y 289 is episode 1. Tapping its left part opens the details panel, and a tap at the
        // screen centre clears it again.
        game.tap(100, 289);
        assertNotNull(list.details);
        game.tap(240, 400);
        assertNull(list.details);

        // With no episode unlocked, endless is locked on episode 1 too: a message says so.
        game.tap(240, 289);
        assertNotNull(list.popup);
        game.tap(240, 700);
        assertNull(list.popup);

        // The leaderboard button sits bottom left. assertSame checks that back restores this same
        // list object and does not build a new screen.
        game.tap(80, 750);
        assertTrue(StartProbe.screen() instanceof LeaderboardScreen);
        game.back();
        assertSame(list, StartProbe.screen());

        // x 400 on the first row is episode 1's play button. The endless toggle was refused above,
        // so the episode starts in story mode.
        game.tap(400, 289);
        assertTrue(StartProbe.screen() instanceof CrewSetupScreen);
        assertSame(NewWave.Episode.episode1, GameScreen.episode);
        assertFalse(GameScreen.episode.isEndless());
    }

    @Test
    public void buyingALockedEpisodeEndsUnpaidAndLeavesItLocked() {
        StartDriver game = startAtEpisodes();
        EpisodeSelectScreen list = (EpisodeSelectScreen) StartProbe.screen();
        // Play on episode 2's row (y 519) opens the buy dialog while episode 2 is locked. The
        // dialog taps here and at 240,600 start the purchases that the episode2 and bundle1 log
        // lines checked below record.
        game.tap(400, 519);
        assertNotNull(list.dialog);
        game.tap(240, 285);
        assertNull(list.dialog);
        game.frames(60);
        game.tap(400, 519);
        game.tap(240, 600);
        game.frames(60);
        assertTrue(logged("purchase episode2: 0"));
        assertTrue(logged("purchase bundle1: 0"));
        SaveGame save = MainGame.saveGame;
        // The sum of the four counters is zero only if neither the single episode nor the bundle
        // set any of them.
        assertEquals(0, save.e2u + save.e3u + save.e4u + save.e5u);

        // Still locked, the same play tap reopens the dialog and does not move on to crew setup.
        game.tap(400, 519);
        assertNotNull(list.dialog);
        assertFalse(StartProbe.screen() instanceof CrewSetupScreen);
    }

    @Test
    public void aVerifiedPurchaseOrAValidCodeUnlocksWhatItNames() {
        StartDriver game = startAtEpisodes();
        EpisodeSelectScreen list = (EpisodeSelectScreen) StartProbe.screen();
        SaveGame save = MainGame.saveGame;
        // What the billing helper runs for a purchase the store and the server have verified.
        new IapPurchaseHandler().purchase("episode2");
        // The check runs after two frames and expects only e2u to be set, so a grant for one
        // episode must leave the other counters at zero.
        game.frames(2);
        assertEquals(1, save.e2u);
        assertEquals(0, save.e3u + save.e4u + save.e5u);

        // With e2u at 1, the play tap that opened the dialog in the purchase test now goes
        // straight to crew setup with episode 2.
        game.tap(400, 519);
        assertNull(list.dialog);
        assertTrue(StartProbe.screen() instanceof CrewSetupScreen);
        assertSame(NewWave.Episode.episode2, GameScreen.episode);
        game.back();
        assertSame(list, StartProbe.screen());

        // Any unlock also opens episode 1's endless mode: the toggle makes its play endless.
        game.tap(240, 289);
        // popup stays null here, unlike the first test with nothing unlocked. The play tap then
        // starts episode 1 with isEndless true.
        assertNull(list.popup);
        game.tap(400, 289);
        assertSame(NewWave.Episode.episode1, GameScreen.episode);
        assertTrue(GameScreen.episode.isEndless());

        // The sum of 4 is checked at once, with no frames in between, and the bundle's name is
        // left in pendingItem.
        new IapPurchaseHandler().purchase("bundle1");
        assertEquals(4, save.e2u + save.e3u + save.e4u + save.e5u);
        assertEquals("Episode Bundle", EpisodeSelectScreen.pendingItem);

        // Clearing the counters by hand gives the promo grants a locked save. "e4" sets only e4u,
        // and "b1" brings the sum back to 4.
        save.e2u = save.e3u = save.e4u = save.e5u = 0;
        new CodeEntryScreen().grantEpisodes(new PromoCode("e4", PromoCodes.Type.Valid));
        assertEquals(1, save.e4u);
        assertEquals(0, save.e2u + save.e3u + save.e5u);
        new CodeEntryScreen().grantEpisodes(new PromoCode("b1", PromoCodes.Type.Valid));
        assertEquals(4, save.e2u + save.e3u + save.e4u + save.e5u);
    }

    /**
     * Scans the log Robolectric captured for tag BillingHelper. A substring match is enough, so a
     * message may carry more text around the checked part.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingHelper")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
