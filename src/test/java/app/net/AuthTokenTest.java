package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import fi.braretec.shared.LocalHosts;
import fi.braretec.shared.Token;

/**
 * J27: the backend's auth token, asked of the auth host (served on this machine here) with the
 * client's HMAC, is cached until its last minute; the monitor requests carry it, renew it when the
 * backend calls it invalid, and stop when told to.
 */
public class AuthTokenTest {
    private final Deque<String> auth = new ArrayDeque<>();
    private final Deque<String> monitor = new ArrayDeque<>();

    private void serve() {
        LocalHosts.serveApiExample((path, body) -> path.startsWith("/rest/auth/") ? auth.poll() : monitor.poll());
    }

    private static String field(String request, String name) {
        for (String pair : request.substring(request.indexOf('?') + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    @Test
    public void aTokenIsSignedCachedAndRenewedInItsLastMinute() throws Exception {
        serve();
        auth.addAll(Arrays.asList("200 Ok,tok-1,3600", "200 Ok,tok-2,30", "200 Ok,tok-3,3600", "200 Error"));
        AuthToken token = AuthToken.get("client-a", "secret-a");
        assertEquals("tok-1", token.token);
        assertEquals("client-a", token.client);
        String asked = LocalHosts.apiRequests.get(0);
        assertTrue(asked, asked.startsWith("/rest/auth/newToken?key=client-a&data="));
        assertEquals(AuthToken.hmacSha256("secret-a", "client-a" + field(asked, "data")), field(asked, "hmac"));

        assertEquals("tok-1", AuthToken.get("client-a", "secret-a").token);
        assertEquals(1, LocalHosts.apiRequests.size());
        assertEquals("tok-2", AuthToken.refresh("client-a", "secret-a").token);
        assertEquals("tok-3", AuthToken.get("client-a", "secret-a").token);

        AuthToken refused = AuthToken.refresh("client-a", "secret-a");
        assertEquals("", refused.token);
        assertTrue(refused.expiry.remainingMillis() <= 0);
    }

    @Test
    public void aMonitorRequestRenewsAnInvalidTokenAndStopsWhenTold() {
        serve();
        auth.addAll(Arrays.asList("200 Ok,tok-7,3600", "200 Ok,tok-8,3600"));
        monitor.addAll(Arrays.asList("113", "200 settings", "204"));
        HttpResult result = MonitorClient.sendWithRetry("service/settings", "v=1", "client-b", "secret-b");
        assertTrue(result.success);
        assertEquals("settings", result.body);
        assertEquals("/rest/monitor/service/settings?token=tok-7&client=client-b&v=1", LocalHosts.apiRequests.get(1));
        assertEquals("/rest/monitor/service/settings?token=tok-8&client=client-b&v=1", LocalHosts.apiRequests.get(3));

        result = MonitorClient.sendWithRetry("service/settings", "v=1", "client-b", "secret-b");
        assertFalse(result.success);
        assertEquals(404, result.code);
        assertEquals(5, LocalHosts.apiRequests.size());
    }

    @Test
    public void bothClientsSignWithHmacSha256() throws Exception {
        // RFC 4231, test case 2.
        String mac = "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843";
        assertEquals(mac, AuthToken.hmacSha256("Jefe", "what do ya want for nothing?"));
        assertEquals(mac, Token.sign("Jefe", "what do ya want for nothing?"));
    }
}
