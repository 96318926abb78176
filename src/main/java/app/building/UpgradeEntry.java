/*
 * Level entry with an amount, a cost and a kind, ordered by kind.
 */
package app.building;

public final class UpgradeEntry implements Comparable {
    public boolean unlocked;
    public final int amount;
    public final int cost;
    public final int kind;

    @Override
    public final int compareTo(Object other) {
        UpgradeEntry upgradeentry = (UpgradeEntry) other;
        if (kind > upgradeentry.kind)
            return 1;
        return kind >= upgradeentry.kind ? 0 : -1;
    }

    /**
     * Every entry built here has kind 1, so compareTo ranks all of them as equal.
     */
    public UpgradeEntry(int upgradeAmount, int upgradeCost) {
        kind = 1;
        amount = upgradeAmount;
        cost = upgradeCost;
    }
}
