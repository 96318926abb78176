/*
 * A list of pooled objects that is also its own single-pass iterator. obtain takes an item from
 * the pool and appends it, and remove during iteration returns the item just visited to the pool.
 * Because iterator() resets and hands out the same cursor, nested loops over one list interfere.
 */
package fi.braretec.framework;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class RecyclingList<T> implements Iterable<T>, Iterator<T> {

	private final Array<T> queue;
	private final ObjectPool<T> pool;
	private int cursor;

	public RecyclingList(boolean sort, int dimension, ObjectPool<T> pool) {
		// An unordered Array, so removeIndex moves the last item into the gap; remove steps the
		// cursor back so that moved item is still visited.
		this.queue = new Array<T>(false, dimension);
		this.pool = pool;
		this.cursor = 0;
	}

	public void recycleAll() {
		while (queue.size > 0)
			pool.release(queue.removeIndex(0));
	}
	public void discardCurrent() {
		remove();
	}
	
	public Array<T> getItems() {
		return queue;
	}

	@Override
	public boolean hasNext() {
		return cursor < queue.size;
	}
	@Override
	public T next() {
		return queue.items[cursor++];
	}
	@Override
	public Iterator<T> iterator() {
		this.cursor = 0;
		return this;
	}
	public T obtain() {
		T bullet = pool.obtain();
		queue.add(bullet);
		return bullet;
	}
	@Override
	public void remove() {
		// Must follow a next call: the cursor then points one past the item just returned, and
		// stepping back selects that item.
		cursor--;
		T b = queue.removeIndex(cursor);
		pool.release(b);
	}

}
