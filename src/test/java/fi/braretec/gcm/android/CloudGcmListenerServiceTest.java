/*
 * Drives the push listener services under Robolectric. deliver builds a receive intent with the
 * sender id and key/value extras, clears all notifications, starts CloudGcmListenerService, and
 * sleeps in 10 ms steps until the service stops itself or about ten seconds pass. It then returns
 * notification 1234. tapOf takes the intent saved in the notification's content PendingIntent, so
 * a test can check where a tap leads. Only the first test serves the backend, which records what
 * the service reports.
 */
package fi.braretec.gcm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.iid.InstanceIDListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import fi.braretec.battleprequel.MainActivity;
import fi.braretec.shared.LocalHosts;
import standin.Backend;

/**
 * A push message becomes notification 1234, whose tap opens the link, the store page or the
 * game; a message with an id is reported as shown. A token refresh runs the registration again.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudGcmListenerServiceTest {
    private static Notification deliver(String... extras) throws InterruptedException {
        Intent message = new Intent(GcmListenerService.ACTION_RECEIVE).putExtra("from", "YOUR_GCM_SENDER_ID");
        // Arguments alternate key and value and are read two at a time.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means a notification found under 1234 came from this delivery and not
        // from an earlier test.
        nm.cancelAll();
        CloudGcmListenerService service = Robolectric.buildService(CloudGcmListenerService.class, message).create()
            .startCommand(0, 1).get();
        // The service stops itself once the message is handled (shown, and reported).
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        // Returns null if nothing was posted under 1234 within the wait.
        return shadowOf(nm).getNotification(1234);
    }

    private static Intent tapOf(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageIsShownAndItsIdReported() throws Exception {
        Backend backend = LocalHosts.serveBackend();
        Notification n = deliver("title", "New episode", "text", "Out now", "openGame", "fi.example.game",
            "messageId", "m-17");
        assertNotNull(n);
        assertEquals("New episode", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Out now", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With openGame set and no openUrl, the tap leads to the store page for that package id.
        assertEquals("market://details?id=fi.example.game", tapOf(n).getDataString());
        // The message id produces exactly one backend record, in the form "message m=<id>".
        assertEquals(Arrays.asList("message m=m-17"), backend.pushRecords);
    }

    @Test
    public void theLinkWinsOverTheStorePageAndAPlainMessageOpensTheGame() throws Exception {
        // Both openUrl and openGame are set, and the tap opens the URL as ACTION_VIEW. The second
        // delivery sets neither, and its tap starts MainActivity.
        Notification n = deliver("title", "t", "text", "x", "openUrl", "https://news.example/", "openGame", "fi.example.game");
        assertEquals(Intent.ACTION_VIEW, tapOf(n).getAction());
        assertEquals("https://news.example/", tapOf(n).getDataString());
        n = deliver("title", "t", "text", "x");
        assertEquals(MainActivity.class.getName(), tapOf(n).getComponent().getClassName());
    }

    @Test
    public void aTokenRefreshStartsTheRegistration() {
        Robolectric.buildService(CloudInstanceIdListenerService.class).create()
            .withIntent(new Intent(InstanceIDListenerService.ACTION_INSTANCE_ID)).startCommand(0, 1);
        // The refresh is only checked for starting RegistrationIntentService. The next started
        // service is read from the application's shadow and is not run here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
    }
}
