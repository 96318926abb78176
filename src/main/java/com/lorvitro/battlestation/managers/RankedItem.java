/*
 * Pairs an Action with an integer priority and sorts items in ascending priority.
 */
package com.lorvitro.battlestation.managers;

class RankedItem implements Comparable {
    public final Action callback;
    public final int priority;

    @Override
    public int compareTo(Object other) {
        return comparePriority((RankedItem) other);
    }

    public RankedItem(Action callback, int priority) {
        this.callback = callback;
        this.priority = priority;
    }

    /**
     * Returns -1 when other has the larger priority, so items with priorities 1 and 5 sort as 1
     * then 5.
     */
    public int comparePriority(RankedItem other) {
        return (other.priority > priority ? -1 : (other.priority < priority ? 1 : 0));
    }
}
