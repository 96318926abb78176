package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.store.PurchaseRecord;
import fi.braretec.battleprequel.StartDriver;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.EpisodeScreens.EpisodeSelectScreen;
import fi.braretec.shared.LocalHosts;

/**
 * Billing as the game starts it. The store stand-in answers unpaid: the connection is made,
 * the product query finds no prices, a purchase flow is cancelled, and a purchase that no key can
 * verify unlocks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    @Test
    public void anUnpaidStoreUnlocksNoEpisode() throws Exception {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        BillingHelper billing = game.activity.getEngine();
        assertTrue(logged("onBillingSetupFinished is connected"));
        assertTrue(EpisodeSelectScreen.iapInfo.get(5, TimeUnit.SECONDS).isEmpty());
        assertEquals(0, billing.queryPurchaseHistory(Arrays.asList("episode2")).get(5, TimeUnit.SECONDS).size());

        billing.purchase("episode2");
        game.frames(3);
        assertEquals(0, MainGame.saveGame.e2u);

        // A purchase the store reports reaches the verification, which the placeholder key fails:
        // it stops before the server is asked, and the episode stays locked.
        BillingClient.recordTestPurchase(purchase("episode2"));
        for (int i = 0; i < 200 && !logged("signature is bad"); i++) {
            game.frame();
        }
        assertTrue(logged("signature is bad"));
        game.frames(3);
        assertEquals(0, MainGame.saveGame.e2u);
        assertFalse(LocalHosts.httpsTargets.contains("telemetry.example:443"));

        ReflectionHelpers.callInstanceMethod(Activity.class, game.activity, "performDestroy");
        assertNull(billing.billingClient);
    }

    static Purchase purchase(String sku) throws JSONException {
        return new Purchase("{\"packageName\":\"fi.braretec.battleprequel\",\"productId\":\"" + sku
            + "\",\"purchaseToken\":\"token-1\"}", "c2lnbmF0dXJl");
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingHelper")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
