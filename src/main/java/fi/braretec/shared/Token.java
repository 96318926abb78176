/*
 * Gets auth tokens from the auth service and caches them per client. A request posts the client
 * key, a date stamp, and an HMAC-SHA256 signature of key plus stamp made with the client secret,
 * then parses the reply into a Token with a value and an Expiry. obtain serves tokens from the
 * cache and fetches again when one has under a minute left, while refresh always fetches. A failed
 * fetch becomes an Error token with an empty value and zero expiry instead of an exception.
 */
package fi.braretec.shared;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

/**
 * 
 * This class represents a auth token given by the
 * server.
 * 
 *
 */
public class Token {

	public static enum Result { Ok, Error }
	
	public final String value;
	public final Result result;
	public final Expiry expiry;
	public final String client;
	
	/**
	 * Keyed by client key only; the secret is not part of the key.
	 */
	private static final Map<String, Token> cache = new ConcurrentHashMap<String, Token>();
	
	public static Token refresh(String clientKey, String clientSecret) {
		
		Token token = fetchWithRetry(clientKey, clientSecret);
		cache.put(clientKey, token);
		return token;
	}
	
	public static Token obtain(String clientKey, String clientSecret) {
		
		Token token = cache.get(clientKey);
		if (token == null) {
			token = fetchWithRetry(clientKey, clientSecret);
			cache.put(clientKey, token);
		} 
		
		// about to expire. refresh
		if (token.expiry.remainingMillis() < 60000) {
			token = fetchWithRetry(clientKey, clientSecret);
			cache.put(clientKey, token);
		}
		return token;
	}

	private static Token fetchWithRetry(String clientKey, String clientSecret) {
		
		// Up to three attempts, sleeping one second after each failure, including the last. Never
		// returns null.
		int retries = 3;
		Token token = null;
		while (retries-- > 0) {
			try { 
				token = fetch(clientKey, clientSecret);
				break;
			} 
			catch (Exception ex) {
				try { Thread.sleep(1000); } catch (InterruptedException ex2) { ex2.printStackTrace(); }
			}
		}

		if (token == null) {
			token = new Token("", Result.Error, clientKey, Expiry.fromSeconds(0));
		}
		
		return token;
	}
	
	private Token(String value, Result result, String clientKey, Expiry expiry) {
		this.value = value;
		this.result = result;
		this.expiry = expiry;
		this.client = clientKey;
	}

	private static Token fetch(String clientKey, String clientSecret) throws IOException, InvalidKeyException, NoSuchAlgorithmException {

		return MonitorClient.useLocal ? 
				requestLocal(clientKey, clientSecret) : requestRemote(clientKey, clientSecret);
	}

	/**
	 * Expects "Ok,<value>,<seconds>", so "Ok,abc,3600" gives value abc expiring 3600 seconds from
	 * now. Any first field other than Ok or Error makes valueOf throw IllegalArgumentException,
	 * and too few fields throw ArrayIndexOutOfBoundsException. fetchWithRetry catches both as
	 * failed attempts.
	 */
	private static Token parse(String result, String clientKey) {

		String[] s = result.split(",");
		Result r = Result.valueOf(s[0]);
		
		Token token;
		
		if (r == Result.Ok) {
			String value = s[1];
			Expiry expiration = Expiry.fromSeconds(Integer.parseInt(s[2]));
			token = new Token(value, r, clientKey, expiration);
		}
		else {
			// A reply of Error carries no value, so the token gets an empty value and expires at
			// once.
			token = new Token("", Result.Error, clientKey, Expiry.fromSeconds(0));
		}
		
		return token;
	}
	
	
	private static Token requestRemote(String clientKey, String clientSecret) throws IOException, InvalidKeyException, NoSuchAlgorithmException {
		
		String urlString ="https://api.example/rest/auth/newToken";
		URL url = new URL(urlString);
		HttpsURLConnection  connection = (HttpsURLConnection) url.openConnection();
		
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "InstanceMonitor");
		connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

		
		String data = dateStamp();
		// The stamp is sent in clear and also signed, so the signature covers exactly this text.
		String hmac = sign(clientSecret, clientKey + data);
		
		// Send post request
		String params = "key=" + clientKey + "&data=" + data + "&hmac=" + hmac;

		try {
		connection.setDoOutput(true);
		
		DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		wr.writeBytes(params);
		wr.flush();
		wr.close();
		
		// There is no status check here. HttpURLConnection's getInputStream throws IOException on
		// an error status, and fetchWithRetry treats that as a failed attempt.
		BufferedReader in = new BufferedReader( new InputStreamReader(connection.getInputStream()));
		StringBuffer result = new StringBuffer();
		String line;
		
		while ((line = in.readLine()) != null) {
			result.append(line);
		}
		
		in.close();
		
		return parse(result.toString(), clientKey);
		} finally {
			connection.disconnect();
		}
	}
	
	 private static String dateStamp() {
		 Date date = new Date();
		 // Built from java.util.Date fields: getDay is the weekday from 0 to 6, getMonth is
		 // zero-based, and getYear is the year minus 1900.
		 return date.getDay() + "-" + date.getMonth() + "-" + date.getYear();
	}
	
	/**
	 * Sends the same request as requestRemote, but to the local address over plain HTTP.
	 */
	private static Token requestLocal(String clientKey, String clientSecret) throws IOException, InvalidKeyException, NoSuchAlgorithmException {

		String urlString ="http://localhost:8888/rest/auth/newToken";
		
		URL url = new URL(urlString);
		HttpURLConnection  connection = (HttpURLConnection) url.openConnection();
		
		// add request header
	    connection.setRequestMethod("POST");
	    connection.setRequestProperty("User-Agent", "InstanceMonitor");
	    connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

		String data = dateStamp();
		String hmac = sign(clientSecret, clientKey + data);
		
		// Send post request
		String params = "key=" + clientKey + "&data=" + data + "&hmac=" + hmac;

		try {
		connection.setDoOutput(true);
		
		DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
		wr.writeBytes(params);
		wr.flush();
		wr.close();
		
		BufferedReader in = new BufferedReader( new InputStreamReader(connection.getInputStream()));
		StringBuffer result = new StringBuffer();
		String line;
		
		while ((line = in.readLine()) != null) {
			result.append(line);
		}
		
		in.close();
		
		return parse(result.toString(), clientKey);
		} finally {
			connection.disconnect();
		}
	}

	public static String sign(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException {
		
		String signatureAlgorithm = "HmacSHA256";
		Mac mac = Mac.getInstance(signatureAlgorithm);
		mac.init(new SecretKeySpec(ByteUtils.stringToBytes(key), signatureAlgorithm));
		
		byte[] d = mac.doFinal(ByteUtils.stringToBytes(data));
		StringBuilder sb = new StringBuilder();
		for (byte b: d) {
			// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, leaving
			// two lowercase digits per byte. So 0x0a becomes 10a then 0a, and -1 becomes 1ff then
			// ff. The 32-byte HmacSHA256 result becomes 64 characters.
			sb.append( Integer.toString( ( b & 0xff ) + 0x100, 16).substring( 1 ) );
		}
		
		return sb.toString();
	}
}
