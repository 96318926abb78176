/*
 * Pairs a Callback with an int priority and orders pairs ascending by priority, so sorting puts
 * lower priorities first.
 */
package effects2;

final class DepthOrder implements Comparable {
    public final Callback target;
    public final int priority;

    public DepthOrder(Callback target, int priority) {
        this.target = target;
        this.priority = priority;
    }

    @Override
    public final int compareTo(Object other) {
        DepthOrder order;
        return (order = (DepthOrder) other).priority > this.priority ? -1 : (order.priority < this.priority ? 1 : 0);
    }
}
