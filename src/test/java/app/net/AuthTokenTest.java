package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fi.braretec.shared.LocalHosts;
import fi.braretec.shared.Token;
import standin.Backend;

/**
 * The backend's auth token, asked of the auth host (the backend stand-in) with the client's
 * HMAC, is cached until its last minute; a wrong secret is refused; the monitor requests carry it
 * and renew it when the backend doesn't know it.
 */
public class AuthTokenTest {
    @Test
    public void aTokenIsSignedCachedAndRenewedInItsLastMinute() {
        Backend backend = LocalHosts.serveBackend();
        AuthToken token = AuthToken.refresh("YOUR_APP_ID", "YOUR_APP_SECRET");
        assertEquals("YOUR_APP_ID", token.client);
        assertTrue(token.token.length() > 0);
        assertTrue(token.expiry.remainingMillis() > 3000 * 1000);
        assertEquals(token.token, AuthToken.get("YOUR_APP_ID", "YOUR_APP_SECRET").token);

        backend.settings.setProperty("token.seconds", "30");
        AuthToken shortLived = AuthToken.refresh("YOUR_APP_ID", "YOUR_APP_SECRET");
        assertNotEquals(token.token, shortLived.token);
        assertNotEquals(shortLived.token, AuthToken.get("YOUR_APP_ID", "YOUR_APP_SECRET").token);

        AuthToken refused = AuthToken.refresh("YOUR_APP_ID", "not-the-secret");
        assertEquals("", refused.token);
        assertTrue(refused.expiry.remainingMillis() <= 0);
    }

    @Test
    public void aMonitorRequestRenewsATokenTheBackendDoesNotKnow() {
        LocalHosts.serveBackend();
        String old = AuthToken.refresh("YOUR_APP_ID", "YOUR_APP_SECRET").token;
        // A new backend knows none of the tokens the last one gave.
        LocalHosts.serveBackend();
        HttpResult result = MonitorClient.sendWithRetry("service/settings", "", "YOUR_APP_ID", "YOUR_APP_SECRET");
        assertTrue(result.success);
        assertTrue(result.body, result.body.contains("promoOn,"));
        assertNotEquals(old, AuthToken.get("YOUR_APP_ID", "YOUR_APP_SECRET").token);
    }

    @Test
    public void bothClientsSignWithHmacSha256() throws Exception {
        // RFC 4231, test case 2.
        String mac = "5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843";
        assertEquals(mac, AuthToken.hmacSha256("Jefe", "what do ya want for nothing?"));
        assertEquals(mac, Token.sign("Jefe", "what do ya want for nothing?"));
    }
}
