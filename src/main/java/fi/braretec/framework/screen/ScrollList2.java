/*
 * Lays out ScreenLayout items in a single row or column. Each new item gets a fixed size and a
 * position derived from the previous item's bounds or, for the first item, from the origin. Origin
 * and itemBounds are kept as the caller's objects, so moving them affects only items added
 * afterwards. Positions are computed only in addItem, so removing items or resizing leaves
 * existing positions as they were.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Array.ArrayIterator;

import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;

import java.util.Iterator;

public class ScrollList2 implements Iterable<ScreenLayout> {

  /**
   * Ordered array, so items keep insertion order on removal.
   */
  final Array<ScreenLayout> items = new Array<ScreenLayout>(true, 10, ScreenLayout.class);
  final FillStrategy fillStrategy;
  final Mode mode;
  private final Vector2 origin;
  float paddingX, paddingY, itemWidth, itemHeight;
  private final Rectangle2 itemBounds;
  private final Vector2 nextPosition;
  final Vector2 tmpPos, lastPos, firstPos, lastItemPos;
  private float scrollOffset;
  public ScrollList2(Vector2 origin, Rectangle2 itemBounds, Mode mode, FillStrategy fillStrategy) {
    this.fillStrategy = fillStrategy;
    this.mode = mode;
    this.origin = origin; // mutable, pointer to original
    paddingX = 10;
    paddingY = 10;
    itemWidth = 50;
    itemHeight = 50;
    this.itemBounds = itemBounds; // mutable, pointer to original
    this.nextPosition = new Vector2();
    this.tmpPos = new Vector2();
    lastPos = new Vector2();
    firstPos = new Vector2();
    lastItemPos = new Vector2();
  }

  public void addItem(ScreenLayout item) {
    // The returned vector is the shared nextPosition, so its values are read at once before the
    // next call overwrites them.
    Vector2 nextI = getItemPosition(items.size);
    item.setPosition(nextI.x, nextI.y);
    item.setSize(itemWidth, itemHeight);
    items.add(item);
  }

  /**
   * Clears the whole list but does not dispose!
   */
  public void clear() {
    items.clear();
  }

  public void setPadding(float x, float y) {
    paddingX = x;
    paddingY = y;
  }

  Vector2 getItemPosition(int itemIndex) {
    ScreenLayout prev;
    // Item index 2 takes items[1] as its predecessor; index 0 starts from the origin.
    if (items.size > 0 && items.size >= itemIndex && itemIndex > 0) {
      prev = items.get(itemIndex - 1);
    } else {
      prev = null;
    }
    Rectangle2 prevBounds = (prev != null) ? prev.getBounds() : null;
    if (mode == Mode.Vertical) {
      nextPosition.x = origin.x + paddingX;
      switch (fillStrategy) {
        case FromBottom:
          if (prevBounds == null) {
            nextPosition.y = origin.y + paddingY + scrollOffset;
          } else {
            // Stacks upward: a predecessor corner y of 100 with padding 10 and height 50 gives
            // 160, plus scrollOffset.
            nextPosition.y = prevBounds.corner.y + paddingY + itemHeight + scrollOffset;
          }
        break;
        default:// From TOP
          if (prevBounds == null) {
            // With origin y 0 and bounds height 400, the first item goes at 400-10-50 = 340; a
            // predecessor corner y of 340 puts the next at 280.
            nextPosition.y = origin.y + itemBounds.height - paddingY - itemHeight + scrollOffset;
          } else {
            nextPosition.y = prevBounds.corner.y - paddingY - itemHeight + scrollOffset;
          }
      }
    } else { // Horizontal
      switch (fillStrategy) {
        case FromLeft:
          nextPosition.y = origin.y + paddingY;
          if (prevBounds == null) {
            nextPosition.x = origin.x + paddingX;
          } else {
            nextPosition.x = prevBounds.corner.x + paddingX + itemWidth;
          }
        break;
        case FromRight:
          System.out.println("Scrollist: getNextItemPosition implement me");
        break;
      }
    }
    return nextPosition;
  }

  @Override
  public Iterator<ScreenLayout> iterator() {
    return new ArrayIterator<ScreenLayout>(items);
  }

  public void removeItem(ScreenLayout item) {
    // Removes by identity; the remaining items keep their old positions.
    items.removeValue(item, true);
  }

  public void setItemSize(float x, float y) {
    this.itemWidth = x;
    this.itemHeight = y;
    for (ScreenLayout item : items) {
      item.setSize(x, y);
    }
  }

  public int getCount() {
    return items.size;
  }
}
