/*
 * Runs promo codes against a local backend started by LocalHosts.serveBackend. One test types a
 * code into the menu's code entry and waits for e2u to become 1. The other calls
 * AppHelper.redeemPromoCode directly and checks which Type each answer maps to. Redeem results
 * depend on backend state kept between calls and on the current token, so the order of redemptions
 * in the second test matters.
 */
package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core2.StartProbe;
import app.net.AuthToken;
import app.settings.PromoCode;
import app.util.AppHelper;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.shared.LocalHosts;
import fi.braretec.shared.Services.PromoCodes.Type;

/**
 * A promo code typed into the menu's code entry is checked by the backend (its stand-in, with
 * the codes of stubs/backend/data/promocodes.txt); a valid one unlocks its episode.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeJobTest {
    @Test
    public void aValidCodeUnlocksItsEpisodeWhosePlayButtonOpensTheCrewSetup() {
        LocalHosts.serveBackend();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        game.tap(240, 700);
        assertTrue(StartProbe.screen() instanceof CodeEntryScreen);
        game.tap(240, 390);
        assertTrue(game.typeText("WELCOME2"));
        game.tap(240, 450);
        // The loop polls frames instead of waiting a fixed time. It ends at the first frame where
        // e2u is 1, or after 300 frames.
        for (int i = 0; i < 300 && MainGame.saveGame.e2u != 1; i++) {
            game.frame();
        }
        assertEquals(1, MainGame.saveGame.e2u);
        // Back to the menu, into the episode list, then play on episode 2's row. Crew setup opens
        // only because the code unlocked episode 2.
        game.tap(240, 750);
        game.tap(240, 280);
        game.tap(400, 519);
        assertTrue(StartProbe.screen() instanceof CrewSetupScreen);
    }

    @Test
    public void eachAnswerOfTheBackendIsReadAsItsPromoType() {
        LocalHosts.serveBackend();
        AppHelper helper = new AppHelper();
        assertEquals(Type.NotStarted, helper.redeemPromoCode("EARLY4").type);
        assertEquals(Type.Ended, helper.redeemPromoCode("OLD5").type);
        assertEquals(Type.NotFound, helper.redeemPromoCode("NOSUCH").type);
        PromoCode valid = helper.redeemPromoCode("ONCE3");
        assertEquals(Type.Valid, valid.type);
        // A valid answer carries the grant code "e3", the same kind of code that
        // CodeEntryScreen.grantEpisodes takes.
        assertEquals("e3", valid.code);
        // A second redemption under the same token returns Redeemed instead of Valid.
        assertEquals(Type.Redeemed, helper.redeemPromoCode("ONCE3").type);
        // Another caller (a new token) finds the one-use code used up.
        AuthToken.refresh("YOUR_APP_ID", "YOUR_APP_SECRET");
        assertEquals(Type.RedeemedToManyTimes, helper.redeemPromoCode("ONCE3").type);
    }
}
