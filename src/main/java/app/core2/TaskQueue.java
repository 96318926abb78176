/*
 * Lifecycle object whose active items sit in a PooledIterator backed by an ObjectPool; subclasses
 * define update, start, and how a single item is freed.
 */
package app.core2;

import app.assets.LifecycleObject;

public abstract class TaskQueue<T> extends LifecycleObject {
    protected final PooledIterator<T> pooled;

    public TaskQueue(int size, ObjectPool pool) {
        this.pooled = new PooledIterator<T>(size, pool);
    }


    public abstract void update(float delta);
    public abstract void start();
    protected abstract void free(T effect);

    /**
     * Called from PlayState.exit. Each item goes through free before the list is emptied.
     */
    public void releaseAll() {
        PooledIterator<T> pooled = this.pooled;
        pooled.iterator();
        while (pooled.hasNext()) {
            free(pooled.next());
        }
        this.pooled.clear();
    }

}
