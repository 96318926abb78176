/*
 * Holds a scroll list's ordered items and the layout state its owner shares: scroll offset, drag
 * anchor, pointer, velocity and the running content extent. getNextItemPosition places one slot
 * from the previous item's bounds and adds to contentExtent, so a full layout must zero
 * contentExtent and walk indices upward from 0. clampOffset then limits the scroll offset from
 * that extent and the owner's viewPadding.
 */
package app.scroll;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import app.geom.Rectangle;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;

import java.util.Iterator;

public final class ScrollItems implements Iterable<Effect> {

	ScrollList							owner;
	final Array<Effect>					items;
	
	final FillStrategy fillStrategy;
	final Mode mode;
	final Vector2 origin;
	float marginX;
	float marginY;
	float itemWidth;
	float itemHeight;
	final Rectangle bounds;
	/**
	 * Reused and returned by every getNextItemPosition call, so a caller must read it before the
	 * next call.
	 */
	final Vector2 nextPosition;
	final Vector2 dragOffset;
	final Vector2 scrollOffset;
	final Vector2 velocity;
	final Vector2 pointerPosition;
	/**
	 * Sum of item sizes plus margins, grown by each getNextItemPosition call and reset by the
	 * owner's layout pass.
	 */
	float contentExtent;

	public ScrollItems(Vector2 origin, Rectangle bounds, FillStrategy fillStrategy, ScrollList scrollList) {
		this.owner = scrollList;
		items = new Array<Effect>(true, 10, Effect.class);
		this.fillStrategy = fillStrategy;
		this.mode = Mode.Vertical;
		this.origin = origin;
		marginX = 10;
		marginY = 10;
		itemWidth = 50;
		itemHeight = 50;
		this.bounds = bounds;
		nextPosition = new Vector2();
		dragOffset = new Vector2();
		scrollOffset = new Vector2();
		velocity = new Vector2();
		pointerPosition = new Vector2();
	}

	/**
	 * The previous item is used only for indices 1 to size, so index size (as addItem passes)
	 * follows the last item. Running and mirrored items use their real bounds instead of the
	 * default item size, and a running item keeps the owner re-laying out.
	 */
	final Vector2 getNextItemPosition(final int itemIndex) {
		Effect previousItem = (items.size > 0 && items.size >= itemIndex && itemIndex > 0) ? items.get(itemIndex - 1)
				: null;
		Effect item = (itemIndex >= 0 && itemIndex < items.size) ? items.get(itemIndex) : null;

		Rectangle prevBounds = (previousItem != null) ? previousItem.getBounds() : null;
		float currentHeight = itemHeight;
		float currentWidth = itemWidth;
		
		if (item!=null) {
			if (item.getRunning()) {
				Rectangle curBounds = item.getBounds();
				currentHeight = curBounds.height;
				currentWidth = curBounds.width;
				
				owner.pendingUpdates=3;
			} else if (item.isMirrored()) {
				Rectangle curBounds = item.getBounds();
				currentHeight = curBounds.height;
				currentWidth = curBounds.width;
			}
		}

		if (mode == Mode.Vertical) {
			nextPosition.x = origin.x + marginX + 0;
			if (fillStrategy.ordinal() != 1) {
				// fill downwards from the top edge
				if (prevBounds == null) {
					// Top fill example: origin.y 0, height 400, item height 50, margin 10, offset
					// 0 puts the first item at 340 (extent +55) and the second at 280 (extent
					// +60).
					nextPosition.y = origin.y + bounds.height - currentHeight - marginY + 0 + scrollOffset.y;
					contentExtent += currentHeight + marginY / 2;
				} else {
					nextPosition.y = prevBounds.position.y - currentHeight - marginY;
					contentExtent += currentHeight + marginY;
				}
			} else {
				// fill upwards from the bottom edge
				if (prevBounds == null) {
					nextPosition.y = origin.y + marginY + 0 + scrollOffset.y;
					contentExtent += currentHeight + marginY / 2;
				} else {
					nextPosition.y = prevBounds.position.y + prevBounds.height + marginY;
					contentExtent += currentHeight + marginY;
				}
			}
		} else {
			contentExtent += currentWidth;
			// Ordinal 2 steps items rightward from the previous item's x; any other ordinal leaves
			// nextPosition as it was.
			int strategy = fillStrategy.ordinal();
			if (strategy == 2) {
				nextPosition.y = origin.y + marginY + 0;
				if (prevBounds == null) {
					nextPosition.x = (origin.x + marginX + currentWidth + 0 + scrollOffset.x);
				} else {
					nextPosition.x = prevBounds.position.x + currentWidth + marginX;
				}
			} else if (strategy == 3) {
				System.out.println("Scrollist: getNextItemPosition implement me");
			}
		}
		return nextPosition;
	}

	/**
	 * The slot is computed before the add, so it is placed after the current last item and sized
	 * to the default item size.
	 */
	public final void addItem(final Effect item) {
		Vector2 itemPosition = getNextItemPosition(items.size);
		item.setPosition(itemPosition.x, itemPosition.y);
		item.setTarget(itemWidth, itemHeight);
		items.add(item);
	}

	/**
	 * Allowed scroll range example: extent 300, padding 20, view height 400 gives a threshold of
	 * -80, floored to 0 for top fill, so offset.y stays within -20 to 0.
	 */
	public final void clampOffset() {
		float clampWithinThreshold = contentExtent + owner.viewPadding;
		if (mode == Mode.Vertical) {
			clampWithinThreshold -= bounds.height;
		}
		if (fillStrategy == FillStrategy.FromTop) {
			if (clampWithinThreshold < 0) {
				clampWithinThreshold = 0;
			}
			if (scrollOffset.y < -owner.viewPadding) {
				scrollOffset.y = -owner.viewPadding;
			}

			if (scrollOffset.y > clampWithinThreshold) {
				scrollOffset.y = clampWithinThreshold;
			}
		} else {
			if (scrollOffset.y > owner.viewPadding) {
				scrollOffset.y = owner.viewPadding;
			}
			if (-scrollOffset.y > clampWithinThreshold) {
				scrollOffset.y = -clampWithinThreshold;
			}
		}
	}

	@Override
	public Iterator<Effect> iterator() {
		// A fresh iterator per call keeps nested or overlapping loops over the items from sharing
		// iterator state.
		return new Array.ArrayIterator<Effect>(items, true);
	}

	public void clear() {
		items.clear();
	}

	public int size() {
		return items.size;
	}

}
