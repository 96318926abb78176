package app.net;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client for the instance monitor service.
 */
public final class MonitorClient {

    private static final String HOST = "https://api.example/rest/monitor/";

    /**
     * Builds and executes a request to the Monitor with the supplied
     * request data, retrying up to three times. If the request fails, a
     * result with code 404 is returned.
     * @param name         the monitor endpoint to post to
     * @param parameters   the request parameters appended after the token, may be empty
     * @param clientId     the authentication client's name
     * @param secret       the secret key to load a token for
     * @return the HTTP status code and the response body
     */
    public static HttpResult sendWithRetry(String name, String parameters,
            String clientId, String secret) {
        // The parameters always follow an ampersand, so an empty string leaves a trailing "&" on
        // the body.
        String extra = "&" + parameters;
        StringBuilder token = buildTokenParams(AuthToken.get(clientId, secret));
        String body = token.toString() + extra;

        // At most three attempts. Setting i to -1 ends the loop after the current pass, because
        // the decrement takes it to -2.
        for (int i = 3; i > 0; i--) {
            try {
                HttpResult result = post(name, body);
                if (result.success)
                    return result;

                // Only these two codes rebuild the body with a refreshed token. Other failures
                // retry with the same body.
                if (result.code == 113 || result.code == 502) {
                    // Fetch a fresh token and rebuild the request body
                    token = buildTokenParams(AuthToken.refresh(clientId, secret));
                    body = token.toString() + extra;
                }

                // A 204 reply is not success here, but it stops further attempts and falls through
                // to the 404 result.
                if (result.code == 204) {
                    // Stop retrying
                    i = -1;
                }
            } catch (Exception e) {
                // An exception uses up one attempt, with no pause before the next.
                e.printStackTrace();
            }
        }
        // Exhausted and stopped paths both end here with 404 and an empty body, whatever the last
        // real status was.
        return new HttpResult(404, false, "");
    }

    /**
     * Builds and executes a request to the Monitor with the supplied
     * request body. If the request fails, then the result holds the
     * actual status code that is not 200 OK.
     * @param mod          the monitor endpoint to post to
     * @param parameters   the request body
     * @return the HTTP status code and the response body
     */
    protected static HttpResult post(String mod, String parameters) throws IOException {
        HttpURLConnection con = openMonitorConnection(mod);

        con.setDoOutput(true);
        // writeBytes sends only the low eight bits of each char of the body.
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        wr.writeBytes(parameters);
        wr.flush();
        wr.close();

        int code;
        try {
        code = con.getResponseCode();

        // Only 200 counts as success. Any other status, including other 2xx codes, gives success
        // false and an empty body.
        if (code == HttpURLConnection.HTTP_OK) {
            InputStream is = con.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "utf8"));
            String line;
            StringBuilder response = new StringBuilder();
            // readLine strips line breaks, so a multi-line response is joined with no separators.
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }
            rd.close();
            con.disconnect();
            return new HttpResult(code, true, response.toString());
        }
        } finally {
            con.disconnect();
        }
        return new HttpResult(code, false, "");
    }

    /**
     * mod is appended to HOST, which already ends with a slash, so mod should not start with one.
     */
    protected static HttpURLConnection openMonitorConnection(final String mod) throws IOException {
        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append(mod);
        URL endpoint = new URL(url.toString());
        HttpURLConnection con = (HttpURLConnection) endpoint.openConnection();
        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", "InstanceMonitor");
        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
        return con;
    }

    /**
     * Builds the common request body information with the supplied token.
     * @return a string builder with the token preinitialised
     */
    protected static StringBuilder buildTokenParams(AuthToken token) {
        StringBuilder sb = new StringBuilder();
        // Produces "token=<token>&client=<client>". Callers append further "&name=value" pairs.
        sb.append("token=").append(token.token).append("&client=").append(token.client);
        return sb;
    }

}
