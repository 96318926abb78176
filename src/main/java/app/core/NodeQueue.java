/*
 * FIFO linked list built on a sentinel head node, with nodes obtained from a NodePool and released
 * to it on clear. The queue is its own iterator: iterator() rewinds one shared cursor, so only one
 * traversal can run at a time, and iterator() must be called before hasNext or next.
 */
package app.core;

import java.util.Iterator;

public final class NodeQueue<T> implements Iterator<T>, Iterable<T> {
    private final ListNode<T> head;
    private ListNode<T> tail;

    private final NodePool<T> pool;
    private ListNode<T> cursor;

    public NodeQueue(NodePool<T> nodePool) {
        pool = nodePool;
        head = new ListNode<T>();
        tail = head;
    }

    public final void clear() {
        ListNode<T> node = head;

        // Skips the sentinel and nulls each value, so released nodes hold no references.
        while ((node = node.next) != null) {
            node.value = null;
            pool.release(node);
        }

        head.next = null;
        tail = head;
    }

    public final void add(T value) {
        ListNode<T> node = (ListNode<T>) pool.obtain();

        node.value = value;
        node.next = null;
        tail.next = node;
        tail = node;
    }

    @Override
    public final boolean hasNext() {
        return cursor.next != null;
    }

    @Override
    public final T next() {
        return (cursor = cursor.next).value;
    }

    @Override
    public final void remove() {
    }

    /**
     * On an empty queue tail is the sentinel, so this returns null.
     */
    public final T getLast() {
        return tail.value;
    }

    @Override
    public final Iterator<T> iterator() {
        cursor = head;

        return this;
    }
}
