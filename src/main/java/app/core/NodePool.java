/*
 * Object pool whose createObject supplies empty ListNode instances; 200 is passed to the
 * ObjectPool constructor.
 */
package app.core;

import app.core2.ObjectPool;

public final class NodePool<T> extends ObjectPool {
    public NodePool() {
        super(200);
    }

    @Override
    protected final Object createObject() {
        return new ListNode<T>();
    }
}
