package crypto;

public final class Constants {
	// Placeholder key material; the real 47 bytes are not included
	public static final byte[] data = new byte[47];
}
