package fi.braretec.utils;

/**
 * The sizes allowed along one axis, from min to max inclusive.
 */
public class Extent {
	public final int min;
	public final int max;

	public Extent(int min, int max) {
		this.min = Math.min(min, max);
		this.max = Math.max(min, max);
	}

	public boolean contains(int size) {
		return size >= min && size <= max;
	}

	public int clamp(int size) {
		return Math.max(min, Math.min(max, size));
	}
}
