package fi.braretec.gcm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import fi.braretec.shared.LocalHosts;

/**
 * J29: registration fetches the push token, has the backend (the monitor service, a setting that
 * points at this machine here, with the auth token of the auth host, served here too) take it,
 * keeps it as "gcmtoken" and subscribes it to the topic.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {
    private static void register() {
        Robolectric.buildIntentService(RegistrationIntentService.class,
            new Intent(RuntimeEnvironment.getApplication(), RegistrationIntentService.class)).create().handleIntent();
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNewTokenIsRegisteredKeptAndSubscribedOnce() throws Exception {
        LocalHosts.serveApiExample((path, body) -> "200 Ok,tok-g,3600");
        try (LocalHosts.Monitor monitor = new LocalHosts.Monitor()) {
            register();
            String token = InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            assertEquals(token, preferences().getString("gcmtoken", null));
            assertEquals(Arrays.asList("/topics/global"), GcmPubSub.getInstance(null).getTopics(token));
            assertEquals(1, monitor.requests.size());
            assertEquals("/rest/monitor/service/gcm/register?token=tok-g&client=YOUR_APP_ID&&t=" + token, monitor.requests.get(0));

            register();
            assertEquals(1, monitor.requests.size());
        }
    }

    @Test
    public void aRefusedTokenIsNotKeptButAChangedOneMovesTheTopic() throws Exception {
        LocalHosts.serveApiExample((path, body) -> "200 Ok,tok-g,3600");
        try (LocalHosts.Monitor monitor = new LocalHosts.Monitor()) {
            monitor.code = 500;
            preferences().edit().putString("gcmtoken", "old-token").commit();
            GcmPubSub.getInstance(null).subscribe("old-token", "/topics/global", null);
            register();
            String token = InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            assertEquals("old-token", preferences().getString("gcmtoken", null));
            assertEquals(Arrays.asList("/topics/global"), GcmPubSub.getInstance(null).getTopics(token));
            assertTrue(GcmPubSub.getInstance(null).getTopics("old-token").isEmpty());
            // Three tries to register the new token, then three to drop the old one.
            assertEquals(6, monitor.requests.size());
            assertTrue(monitor.requests.get(5), monitor.requests.get(5).startsWith("/rest/monitor/service/gcm/unregister?"));
            assertTrue(monitor.requests.get(5).endsWith("&t=old-token"));
        }
    }
}
