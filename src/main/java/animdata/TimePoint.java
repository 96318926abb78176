package animdata;

/**
 * a timepoint is a frame with an enabled state.
 *
 */
public final class TimePoint implements Comparable {
	public final int time;
	public boolean enabled;

	public TimePoint(int time, boolean enabled) {
		this.time = time;
		this.enabled = enabled;
	}

	/**
	 * Compares this object to the specified object to determine their relative order.
	 * 
	 * @return a negative integer, zero, or a positive integer as this object
	 *           is less than, equal to, or greater than the specified object.
	 * @throws NullPointerException if the specified object is null
	 */
	@Override
	public final int compareTo(Object other) {
		// Only time is compared; two points on the same frame are equal whatever their enabled
		// flag. A non-TimePoint argument throws ClassCastException.
		TimePoint ttp = (TimePoint) other;
		int res;
		if (time > ttp.time) {
			res = 1;

		} else {
			if (time < ttp.time) {
				res = -1;
			} else {
				res = 0;
			}
		}
		return res;
	}

	/**
	 * Parses "time:flag", where only flag 1 enables; "12:1" is frame 12 enabled and "12:0" is
	 * disabled.
	 */
	public TimePoint(final String text) {
		final String[] args = text.split(":");

		time = Integer.parseInt(args[0]);
		enabled = Integer.parseInt(args[1]) == 1;
	}

	public final TimePoint copy() {
		return new TimePoint(time, enabled);
	}

}
