package fi.braretec.shared.Services;

import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.Response;

/**
 * Client of the push messaging backend: registers and unregisters the device's push token and
 * reports the messages that were shown. Like the other services it posts through MonitorClient.
 */
public class CloudClient {
	
	private final String appId;
	private final String secret;
	
	public CloudClient(String appId, String secret){
		this.appId = appId;
		this.secret = secret;
	}

	/**
	 * True when the backend took the token.
	 */
	public boolean registerToken(String token){
		String fields = "&t=" + token;
		Response resp = MonitorClient.requestText("service/gcm/register", fields, appId, secret);
		return resp.success;
	}
	
	/**
	 * True when the backend dropped the token.
	 */
	public boolean unregisterToken(String token){
		String fields = "&t=" + token;
		Response resp = MonitorClient.requestText("service/gcm/unregister", fields, appId, secret);
		return resp.success;
	}
	
	/**
	 * True when the backend counted the message as shown.
	 */
	public boolean reportMessage(String messageId){
		String fields = "&m=" + messageId;
		Response resp = MonitorClient.requestText("service/gcm/message", fields, appId, secret);
		return resp.success;
	}
}
