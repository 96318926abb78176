package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.core2.StartProbe;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.shared.LocalHosts;

/**
 * J25, J33: the menu's promo button, which shows once the settings service has switched the promo
 * on, its download screen and the link it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    @Test
    public void promoButtonOpensTheDownloadScreenWhoseOpenFollowsTheLink() {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        game.frames(60);
        // No settings server answers here: these are what its promoLink and promoOn set.
        MainGame.serverUrl = "http://promo.example/game";
        MainGame.ready2 = true;
        game.frames(120);
        game.tap(80, 690);
        assertTrue(StartProbe.screen() instanceof DownloadScreen);
        // Open follows the promo link in the browser when no store page is given.
        game.tap(240, 620);
        ShadowActivity activity = shadowOf(game.activity);
        Intent link = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://promo.example/game", link.getDataString());
        game.tap(240, 750);
        assertTrue(StartProbe.screen() instanceof MenuScreen);

        // With a store page (promoGoogleLink), open goes to the store instead.
        MainGame.sessionToken = "fi.braretec.promo";
        game.frames(60);
        game.tap(80, 690);
        assertTrue(StartProbe.screen() instanceof DownloadScreen);
        game.tap(240, 620);
        assertEquals("market://details?id=fi.braretec.promo", activity.getNextStartedActivity().getDataString());
        assertNull(activity.getNextStartedActivity());
    }
}
