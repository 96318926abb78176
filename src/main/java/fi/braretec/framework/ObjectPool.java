package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

/**
 * Pool of reusable objects. Subclasses create new instances in {@link #newObject()}.
 *
 * <pre>
 * public class BulletPool extends ObjectPool&lt;Bullet&gt;{
 *   protected Bullet newObject() {
 *      return new Bullet();
 *   }
 * }</pre>
 */
public abstract class ObjectPool<T> {
    protected final Array<T> items;
    public final int capacity;
    
    private int allocated;

    protected abstract T newObject();

    /**
     * Defaults to 16 pre-built objects and a max of Integer.MAX_VALUE.
     */
    public ObjectPool () {
            this(16, Integer.MAX_VALUE);
    }

    public ObjectPool (int initialCapacity){
            this(initialCapacity, Integer.MAX_VALUE);
    }

    /**
     * newObject() runs here, inside the superclass constructor, so it must not depend on subclass
     * fields, which are still unset.
     */
    public ObjectPool (int initialCapacity, int max){
            items = new Array(false, initialCapacity);
            capacity = max;
            
            for(int i = 0; i< initialCapacity; i++){
                T object = newObject();
                // A null from newObject() is skipped, so the pool may start with fewer than
                // initialCapacity objects.
                if(object != null){
                    release(object);
                    if(BaseGame.debug){
                        // allocated counts created objects only in debug builds.
                        allocated++;
                    }
                }
            }
            items.iterator();
    }
    
    /**
     * Release the used object back to pool. If pool is full, it wont be added
     * to pool.
     * @param item item that is no longer used
     * @throws IllegalArgumentException when item is null
     */
    public void release(T item){
        // Null is rejected before anything else, so null is never stored.
        if(item == null) throw new IllegalArgumentException("object cannot be null.");
        if(items.size < capacity){
            items.add(item);
        }
    }
    
    /**
     * Obtain object from pool. If pool is empty, new instance is created.
     * @return some object
     */
    public T obtain() {
            T object;
            if(items.size == 0){
                object = newObject();
                if(BaseGame.debug){
                    allocated++;
                }
            }else{
                object = items.pop();
            }
            return object;
    }
}
