/*
 * Holds one call's status code, a success flag, and either a text body or a byte body.
 */
package fi.braretec.shared;

public class Response {
	
	public final boolean success;
	public final String body;
	public final byte[] bytes;
	public final int code;

	public Response(int code, boolean success, String body, byte[] bytes) {
		this.success = success;
		this.body = body;
		this.bytes = bytes;
		this.code = code;
	}
}
