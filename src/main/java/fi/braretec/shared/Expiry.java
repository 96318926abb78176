package fi.braretec.shared;

public class Expiry {
	
	private final Long expiresAt;
	
	/**
	 * @param milliseconds from now when this expiry expires.
	 */
	public Expiry(long milliseconds) {
		expiresAt = System.currentTimeMillis() + milliseconds;
	}
	
	public long remainingMillis() {
		return expiresAt - System.currentTimeMillis();
	}
	
	public static Expiry fromSeconds(int seconds) {
		return new Expiry(seconds * 1000);
	}
}
