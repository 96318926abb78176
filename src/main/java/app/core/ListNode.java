/*
 * Singly linked node that holds one value and the link to the following node.
 */
package app.core;

public final class ListNode<T> {
    public T value;
    public ListNode<T> next;
}
