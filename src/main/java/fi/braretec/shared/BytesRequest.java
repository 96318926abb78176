/*
 * Bundles a path, extra parameters and client credentials, and sends them once, expecting a binary
 * response body.
 */
package fi.braretec.shared;

public class BytesRequest {
	
	protected final String path;
	protected final String extra;
	protected final String key;
	protected final String secret;
	
	public BytesRequest(String path, String extra, String key, String secret) {
		this.extra = extra;
		this.path = path;
		this.key = key;
		this.secret = secret;
	}
	
	public Response send() {
		
		// The & joins extra onto the token and client parameters, which sendWithRetry places
		// first.
		StringBuilder sb = new StringBuilder().append("&").append(extra);
		return MonitorClient.sendWithRetry(path, sb, key, secret, true);
	}

}
