package app.net;

import app.util.AppHelper;
import fi.braretec.shared.Token;
import fi.braretec.shared.Token.Result;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

public final class AuthToken {

    /**
     * Keyed by client name. get and refresh check and then put without locking, so concurrent
     * callers may each fetch, and the last put wins.
     */
    private static final ConcurrentHashMap tokenCache = new ConcurrentHashMap();

    private AuthToken(String token, String client, Deadline expiry) {
        this.token = token;
        this.expiry = expiry;
        this.client = client;
    }

    public final Deadline expiry;
    public final String token;
    public final String client;

    /**
     * Returns lowercase hex with two digits per byte, so a SHA-256 MAC gives 64 characters.
     */
    public static String hmacSha256(String secretKey, String data) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        SecretKeySpec secret_key = new SecretKeySpec(AppHelper.toUtf8Bytes(secretKey), "HmacSHA256");
        sha256_HMAC.init(secret_key);

        byte[] hmac = sha256_HMAC.doFinal(AppHelper.toUtf8Bytes(data));
        StringBuilder hex = new StringBuilder();
        for (byte b : hmac) {
            final int value = b&0xFF;
            // Adding 0x100 forces three hex digits and substring(1) keeps the low two: 0x0A gives
            // "10a", then "0a".
            hex.append(Integer.toString(value + 0x100, 16).substring(1));
        }
        return hex.toString();
    }

    /**
     * Creates a simple date stamp from the day of week, month and year
     * fields of the current date.
     *
     * @return a date stamp of the current date
     */
    private static String dateStamp() {
        final Date date = new Date();
        // The fields are local time: day of week 0-6, month 0-11, and years since 1900. The MAC
        // below covers this stamp.
        return date.getDay() + "-" + date.getMonth() + "-" + date.getYear();
    }

    /**
     * Force reloads the token for the supplied client and updates the cache with
     * the new token.
     * @param client the authentication client's name
     * @param secret the secret key to load a token for
     * @return a fresh token
     */
    public static AuthToken refresh(String client, String secret) {
        // Always fetches over the network and overwrites the cached entry, even with a failed,
        // empty token.
        AuthToken token = fetchWithRetry(client, secret);
        tokenCache.put(client, token);
        return token;
    }

    /**
     * Fetches an authentication token for the current client.
     * @param client the authentication client's name
     * @param secret the secret key to load a token for
     * @return a cached or freshly fetched token
     */
    public static AuthToken get(String client, String secret) {
        ConcurrentHashMap cache = tokenCache;
        AuthToken token = (AuthToken) cache.get(client);
        if (token == null) {
            // Look up the token now and save it for later.
            token = fetchWithRetry(client, secret);
            cache.put(client, token);
        }

        // A token with under 60,000 ms left is fetched again. A failed fetch carries a zero-second
        // deadline, so every later call retries.
        if (token.expiry.remainingMillis() < 60 * 1000) {
            // Token expires in the next minute, renew it before that happens.
            token = fetchWithRetry(client, secret);
            cache.put(client, token);
        }
        return token;
    }

    private static AuthToken parseResponse(String content, String client) {
        // Expects "Ok,<token>,<seconds>". The first field must name a Token.Result constant, or
        // valueOf throws and the caller's retry applies.
        String[] split = content.split(",");

        Token.Result result = Token.Result.valueOf(split[0]);
        if (result == Token.Result.Ok) {
            String token = split[1];
            Deadline expiry = Deadline.forSeconds(Integer.parseInt(split[2]));
            return new AuthToken(token, client, expiry);
        }
        // Any non-Ok result yields an empty token that has already expired.
        return new AuthToken("", client, Deadline.forSeconds(0));
    }

    private static AuthToken requestToken(String client, String secret)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException {
        StringBuilder url = new StringBuilder();
        url.append("https://api.example").append("/rest/auth/");
        url.append("newToken");
        URL queryUrl = new URL(url.toString());
        HttpsURLConnection con = (HttpsURLConnection) queryUrl.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", "InstanceMonitor");
        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

        String date = dateStamp();
        // The MAC is keyed with the secret and covers the client name followed directly by the
        // date stamp.
        String hash = hmacSha256(secret, client + date);
        String allData = "key="+client+"&data="+date+"&hmac="+hash;

        con.setDoOutput(true);
        try {
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            try {
                wr.writeBytes(allData);
                wr.flush();
            } finally {
                wr.close();
            }

            // Decoded with the platform default charset.
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            try {
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            } finally {
                in.close();
            }
            return parseResponse(response.toString(), client);
        } finally {
            con.disconnect();
        }
    }

    /**
     * Three attempts. Each failure, including the last, is followed by a one-second sleep, and any
     * exception counts as a failure.
     */
    private static AuthToken fetchWithRetry(final String client, final String secret) {
        int retries = 3;
        while (retries > 0) {
            retries--;
            try {
                return requestToken(client, secret);
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        // After three failures the result is an already-expired empty token, never null.
        return new AuthToken("", client, Deadline.forSeconds(0));
    }
}
