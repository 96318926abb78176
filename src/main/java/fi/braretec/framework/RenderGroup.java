package fi.braretec.framework;

import fi.braretec.framework.assets.Drawer;

/**
 * A group of items that are drawn and recycled together.
 * @param <T> the type of the items this group manages
 */
public abstract class RenderGroup<T>  extends Drawer {
	protected final RecyclingList<T> items;
	public RenderGroup(boolean resizable, int initialcapacity,ObjectPool<T> pool){
		items = new RecyclingList<T>(resizable, initialcapacity, pool);
	}
	

	/**
	 * Draws a particular item
	 * @param item
	 */
	protected abstract void drawItem(T item);
	/**
	 * Renders the items managed by this group.
	 * @param deltaTime time from the previous frame
	 */
	public abstract void renderItems(float deltaTime);
	
	/**
	 * Called when the owning state is entered.
	 */
	public abstract void clearItems();
	
	
	/**
	 * Draws every queued item, then returns all of them to the pool. The list is empty afterwards,
	 * and items may be reused, so drawItem must not keep them.
	 */
	public void flush(){
		for(T item: items){
			drawItem(item);
		}
		items.recycleAll();
	}
}
