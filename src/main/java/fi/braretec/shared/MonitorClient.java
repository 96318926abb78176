/*
 * Posts form-encoded bodies to the monitor REST service and returns a Response holding either text
 * or raw bytes. sendWithRetry is the common path. It gets a cached token from Token and puts the
 * token and client parameters in front of the caller's parameters. It then makes up to three
 * attempts, refreshing the token on code 113 and stopping on 204. requestText and requestObject
 * reach it through StringRequest and BytesRequest, and requestObject turns the bytes back into an
 * object with ByteUtils.
 */
package fi.braretec.shared;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MonitorClient {
	
	public static final boolean useLocal = false;
	public static String key = "YOUR_CLIENT_KEY";
	public static String secret = "YOUR_CLIENT_SECRET";
	
	protected static HttpURLConnection openMonitorConnection(String path) throws IOException {
		
		// useLocal is a compile-time false, so the remote base address is used; path is appended
		// to it unchanged.
		String prefix = useLocal ? 
				"http://localhost:8888/rest/monitor/" : "https://api.example/rest/monitor/";
		URL url = new URL(prefix + path );
		
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "InstanceMonitor");
		connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
		
		return connection;
	}
	
	/**
	 * Produces token=<value>&client=<key>. An error token has an empty value, which gives
	 * token=&client=<key>.
	 */
	protected static StringBuilder authParams(Token token) {
		return new StringBuilder()
		.append("token=")
		.append(token.value)
		.append("&client=")
		.append(token.client);
	}
	
	protected static Response post(String path, String body) throws IOException {
		
		HttpURLConnection connection = openMonitorConnection(path);
		connection.setDoOutput(true);
		
		DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		// writeBytes sends only the low byte of each char, so the body is expected to be ASCII.
		wr.writeBytes(body);
		wr.flush();
		wr.close();

		int code;
		try {
		code =  connection.getResponseCode();
		
		// Only status 200 counts as success. Any other status returns success false with the code
		// kept, so sendWithRetry can act on it. Exceptions from the connection propagate to the
		// caller.
		if (code == HttpURLConnection.HTTP_OK) {
		
			BufferedReader in = new BufferedReader( new InputStreamReader(connection.getInputStream()));
			StringBuffer result = new StringBuffer();
			String line;
			
			while ((line = in.readLine()) != null) {
				result.append(line);
			}
			
			in.close();
			connection.disconnect();
			
			return new Response(code, true, result.toString(), null);
		}
		} finally {
			connection.disconnect();
		}
		
		return new Response(code, false, "", null);
	}
	
	protected static Response postBytes(String path, String body) throws IOException {

		HttpURLConnection connection = openMonitorConnection(path);
		connection.setDoOutput(true);
		
		DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		wr.writeBytes(body);
		wr.flush();
		wr.close();

		int code;
		try {
		code = connection.getResponseCode();
		if (code == HttpURLConnection.HTTP_OK) {
			InputStream in = connection.getInputStream();
			
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

			byte[] chunk = new byte[8096];

			int count = 0;
			while((count = in.read(chunk, 0, chunk.length)) != -1) {
			  buffer.write(chunk, 0, count);
			}
			buffer.flush();
			in.close();
			connection.disconnect();
			
			return new Response(code, true, "", buffer.toByteArray());
		}
		} finally {
			connection.disconnect();
		}
		
		return new Response(code, false, "", null);
	}
	
	protected static Response sendWithRetry(String path, StringBuilder params, String clientKey, String clientSecret, boolean wantsBytes) {
		
		Response result = null;
		Token token = Token.obtain(clientKey, clientSecret);
		StringBuilder auth = authParams(token);
		String request = auth.toString() + params.toString();
		
		// Three attempts are made, with i running 3, 2, 1. For example, a first reply of 113
		// refreshes the token and rebuilds the request, and a second reply of 200 is returned at
		// once.
		for (int i = 3; i > 0; i--) {
			try {

				if (!wantsBytes) {
					result = post(path, request);
				}
				else {
					result = postBytes(path, request);
				}
				
				if (result.success) {
					return result;
				}
				
				// invalid token, refresh
				if (result.code == 113) { 
					token = Token.refresh(clientKey, clientSecret);
					auth = authParams(token);
					request = auth.toString() + params.toString();
				}
				
				// dont retry
				if (result.code == 204) { 
					break;
				}
			} 
			catch (Exception e) {
				// An exception counts as a failed attempt, and the loop goes on.
				e.printStackTrace();
			}
		}
		
		// all attempts failed
		result = new Response(404, false, "", null);
		
		return result;
	}
	
	public static Response requestText(String path, String params, String clientKey, String clientSecret) {
		return new StringRequest(path, params, clientKey, clientSecret).send();
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T requestObject(String path, String params, String clientKey, String clientSecret) {

		// Returns null when the request fails or the bytes cannot be read back into an object;
		// both read errors are only printed.
		T obj = null;
		BytesRequest req = new BytesRequest(path, params, clientKey, clientSecret);

		Response res = req.send();

		if (res.success) {
			try {
				obj = (T) ByteUtils.deserialize(res.bytes);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}
}
