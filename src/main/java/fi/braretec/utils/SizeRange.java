package fi.braretec.utils;

/**
 * A range of sizes a game can be shown at along one axis, e.g. widths from 480 to 600.
 */
public class SizeRange extends Extent {

	public SizeRange(int min, int max) {
		super(min, max);
	}
}
