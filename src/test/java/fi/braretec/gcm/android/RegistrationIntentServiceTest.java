/*
 * Runs RegistrationIntentService synchronously through Robolectric's handleIntent and checks three
 * effects against a local backend: the token kept under "gcmtoken" in the default preferences, the
 * topics subscribed for a token, and the backend's pushRecords. Both tests read the current token
 * back from InstanceID with the sender id and the "GCM" scope, so the assertions compare against
 * the token the run obtained.
 */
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
import standin.Backend;

/**
 * Registration fetches the push token, has the backend (its stand-in here) take it,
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
        Backend backend = LocalHosts.serveBackend();
        register();
        String token = InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken("YOUR_GCM_SENDER_ID", "GCM", null);
        // The kept token, its single topic and the one register record must all name the same
        // token.
        assertEquals(token, preferences().getString("gcmtoken", null));
        assertEquals(Arrays.asList("/topics/global"), GcmPubSub.getInstance(null).getTopics(token));
        assertEquals(Arrays.asList("register t=" + token), backend.pushRecords);

        // A second run, with the token already kept, adds no backend record, so pushRecords stays
        // at one entry.
        register();
        assertEquals(1, backend.pushRecords.size());
    }

    @Test
    public void aRefusedTokenIsNotKeptButAChangedOneMovesTheTopic() throws Exception {
        Backend backend = LocalHosts.serveBackend();
        // A backend that doesn't know the app's client refuses its requests.
        backend.settings.remove("client.YOUR_APP_ID");
        // Seeds an earlier token, both kept and subscribed, so the run can be checked for moving
        // the topic away from it.
        preferences().edit().putString("gcmtoken", "old-token").commit();
        GcmPubSub.getInstance(null).subscribe("old-token", "/topics/global", null);
        register();
        String token = InstanceID.getInstance(RuntimeEnvironment.getApplication()).getToken("YOUR_GCM_SENDER_ID", "GCM", null);
        // The refused registration leaves the old token in the preferences. The topic still moves
        // to the new token, the old token's topic list is empty, and the backend records nothing.
        assertEquals("old-token", preferences().getString("gcmtoken", null));
        assertEquals(Arrays.asList("/topics/global"), GcmPubSub.getInstance(null).getTopics(token));
        assertTrue(GcmPubSub.getInstance(null).getTopics("old-token").isEmpty());
        assertTrue(backend.pushRecords.isEmpty());
    }
}
