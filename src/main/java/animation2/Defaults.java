/*
 * Holds one process-wide default asset lookup. The field is volatile so a replacement is visible
 * to all threads.
 */
package animation2;

public final class Defaults {
	public static volatile AssetLookup2 lookup = new AssetLookup();
}
