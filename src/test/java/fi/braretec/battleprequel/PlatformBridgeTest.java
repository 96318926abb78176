/*
 * Checks MainActivity as the game's platform object over two starts to the menu. The first start
 * covers the version name, the engine doubling as purchase manager, the push registration service,
 * and a stable 32-digit hex install id kept in shared preferences. It also covers the store intent
 * and the billing result flag. The second start seeds preferences for a returning Play Games user
 * and follows the helper's b() flag across onStop and onStart.
 */
package fi.braretec.battleprequel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.PlayServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core2.GameApplication;
import app.core2.GameSettings;
import fi.braretec.battlesequel.screens.IapPurchaseHandler;
import fi.braretec.gcm.android.RegistrationIntentService;
import fi.braretec.shared.LocalHosts;

/**
 * MainActivity serves the game as its Platform (version, install id, billing, store, activity
 * results) and ties the Play Games session to its lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {
    @Test
    public void activityServesVersionInstallIdBillingAndStore() {
        LocalHosts.refuseHttps();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        MainActivity activity = game.activity;
        assertSame(activity, GameApplication.getInstance().platform);
        assertEquals("1.0.0", activity.getVersionName());
        assertSame(activity.getEngine(), activity.getPurchaseManager());
        // Play services are present, so the push registration was started.
        assertEquals(RegistrationIntentService.class.getName(),
            shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // The install id is made once, stored under "deviceId" in "prefs", and read back after.
        String id = activity.getInstallId();
        // Exactly 32 lowercase hex digits, with the id itself as the failure message.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        // A second call returns the same value rather than a new one.
        assertEquals(id, activity.getInstallId());
        // The value in preferences equals the returned id.
        assertEquals(id, RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE)
            .getString("deviceId", null));

        activity.openStore("fi.braretec.battleprequel");
        // Robolectric records started activities instead of launching them, so the next one is the
        // store intent.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=fi.braretec.battleprequel", store.getDataString());

        // The flag is cleared first, so the assertion proves that onActivityResult with request
        // code 1, result 10001 and no data sets it.
        IapPurchaseHandler.purchasing = false;
        activity.onActivityResult(1, 10001, null);
        assertTrue(IapPurchaseHandler.purchasing);
    }

    @Test
    public void aGooglePlayerIsSignedInAtLoadAndTheSessionFollowsStartAndStop() {
        LocalHosts.refuseHttps();
        // commit writes synchronously, so the preferences for a returning user with Play Games on,
        // the current version and English are in place before the driver starts loading.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("notFirstTime", true).putBoolean("googlePlus", true).putString("v", "1.0.0").putString("lang", "EN").commit();
        StartDriver game = new StartDriver(System.out, 5);
        assertTrue(game.runUntilState("menu", 3000));
        game.frames(2);
        assertTrue(GameSettings.googlePlusEnabled);
        PlayServices services = game.activity.getServices();
        GameHelper helper = services.getGameHelper();
        // After load, the helper's b() is true.
        assertTrue(helper.b());

        // The lifecycle methods are called directly: onStop turns b() false, and onStart plus one
        // frame turns it true again.
        game.activity.onStop();
        assertFalse(helper.b());
        game.activity.onStart();
        game.frames(1);
        assertTrue(helper.b());

    }
}
