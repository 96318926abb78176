/*
 * One upgrade step of a buildable: its value, cost and level plus an unlocked flag, ordered
 * ascending by level.
 */
package fi.braretec.battlesequel.items;

public class UpgradeLevel implements Comparable<UpgradeLevel> {

	@Override
	public int compareTo(UpgradeLevel other) {
		return compareLevel(other);
	}

	public UpgradeLevel(int v, int c, int l) {
		this.value = v;
		cost = c;
		level = l;
	}

	public int compareLevel(UpgradeLevel other) {
		// Equal levels compare as 0.
		return (level > other.level) ? 1 : (level < other.level ? -1 : 0);

	}

	public final int value;
	public final int cost;
	public final int level;
	public boolean unlocked;
}
