/*
 * Free list of reusable objects: obtain pops a free one or creates one when the list is empty, and
 * release pushes it back. The constructor pre-creates half the start size, so 16 gives 8 free
 * objects.
 */
package app.core2;

import com.badlogic.gdx.utils.Array;

public abstract class ObjectPool<T> {
    protected final Array<T> pool;
    public final int capacity;

    public ObjectPool(int start, int over) {
        this.pool = new Array<T>(false, start);
        // Capacity is Integer.MAX_VALUE in every constructor, so release's limit check does not
        // refuse objects in practice.
        this.capacity = Integer.MAX_VALUE;
        T created;
        // Pre-fill half of the initial size
        for(int i=0; i<start/2; i++) {
            created = createObject();
            // A null from createObject is not pooled.
            if(created != null) {
                this.release(created);
            }
        }
        this.pool.iterator();
    }

    public ObjectPool(int start) {
        this(start, Integer.MAX_VALUE);

    }

    public ObjectPool() {
        this(16, Integer.MAX_VALUE);
    }

    public final int getFreeCount() {
        return this.pool.size;
    }

    protected abstract T createObject();


    public final void release(T object) {
        // Make sure we don't free too many objects
        if(this.pool.size >= this.capacity) {
            return;
        }

        this.pool.add(object);
    }

    public final T obtain() {
        if(this.pool.size == 0) {
            // New objects are only tracked once they are released.
            return createObject();
        }

        // Last in, first out: the object released most recently is returned first.
        return this.pool.pop();
    }
}
