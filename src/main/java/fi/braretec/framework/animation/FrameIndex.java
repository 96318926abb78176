/*
 * A frame number with an on/off flag, ordered by frame number. The text form is index:flag, so
 * 12:1 is frame 12 active and 12:0 is frame 12 inactive.
 */
package fi.braretec.framework.animation;

class FrameIndex implements Comparable<FrameIndex> {
	public final int index;
	public boolean active;

	@Override
	public int compareTo(FrameIndex o) {
		return compareIndex(o);
	}

	public FrameIndex(int index, boolean active) {
		this.index = index;
		this.active = active;
	}

	public FrameIndex(String text) {
		String[] param = text.split(":");
		index = Integer.parseInt(param[0]);
		// Any flag other than 1 counts as inactive.
		active = Integer.parseInt(param[1]) == 1;
	}

	public int compareIndex(FrameIndex other) {
		return index > other.index ? 1 : index < other.index ? -1 : 0;
	}

	public FrameIndex copy() {
		return new FrameIndex(index, active);
	}
}
