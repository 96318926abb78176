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
 * The menu's promo button, which shows once the settings service (the backend stand-in)
 * has switched the promo on, its download screen with the image the settings name, and the link
 * it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    @Test
    public void promoButtonOpensTheDownloadScreenWhoseOpenFollowsTheLink() {
        LocalHosts.serveBackend();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        // The backend's settings (stubs/backend/data/settings.txt) switch the promo on.
        game.frames(180);
        game.tap(80, 690);
        assertTrue(StartProbe.screen() instanceof DownloadScreen);
        // It shows the image that the settings link to.
        assertEquals("file:promo.png", MainGame.menuMusic.getImage().name);
        // Open follows the promo link in the browser when no store page is given.
        game.tap(240, 620);
        ShadowActivity activity = shadowOf(game.activity);
        Intent link = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://promo.example/battlestation", link.getDataString());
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
