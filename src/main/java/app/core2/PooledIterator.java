/*
 * Keeps a list of objects taken from a pool and iterates over it in place. There is one shared
 * cursor, so only one loop may run at a time, and iterator resets it. The list is unordered, so a
 * removal moves the last item into the gap.
 */
package app.core2;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class PooledIterator<T>  implements Iterable<T>,Iterator<T> {

	
	private final Array<T> items;
	private final ObjectPool<T> pool;
	
	private int index;
	
	public PooledIterator(int capacity, ObjectPool pool) {
		items = new Array<>(false, capacity);
		this.pool= pool;
		index=0;
	}
	
	public final void freeAll() {
		while(items.size>0)pool.release(items.removeIndex(0));
	}
	
	public final T obtain() {
		T item = pool.obtain();
		items.add(item);
		return item;
	}
	
	@Override
	public final void remove() {
		// Releases the item that next just returned; the last item moves into its slot and the
		// cursor steps back, so that item is visited next.
		pool.release(items.removeIndex(--index)); 
	}

	public final Array<T> getItems(){return items;}

	/**
	 * Empties the list without returning the items to the pool, for callers that have already
	 * freed them.
	 */
	public final void clear() {
		items.clear();
		index=0;
	}



	@Override
	public final boolean hasNext() {
		return index<items.size;
	}

	@Override
	public final Iterator<T> iterator() {
		index=0;
		return this;
	}

	@Override
	public final T next() {
		return items.items[index++];
	}
	
	
	
}
