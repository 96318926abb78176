/*
 * Scrollable, scissor-clipped list of effects driven by pointer and wheel input and by per-frame
 * updates. Input handlers forward events to the items and write the drag anchor, pointer position
 * or a wheel impulse into the shared ScrollItems vectors. update turns these into velocity, adds
 * it to the scroll offset, clamps it, periodically resizes items near the view edges, and re-runs
 * the layout whenever the offset moved or pendingUpdates is positive. draw clips to viewBounds and
 * marks each item active or inactive by whether it overlaps the view, which onSwipe then relies
 * on.
 */
package app.scroll;

import android.opengl.GLES20;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import app.core2.GameSettings;
import app.geom.Intersector;
import app.geom.Rectangle;
import app.input.GameInputHandler;
import app.input.InputListener;
import app.input.Pointer;
import fi.braretec.framework.input.PcInput.StandardCursor;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;

import java.util.Iterator;

public final class ScrollList implements InputListener, Iterable<Effect> {

	float								originX, originY;
	/**
	 * Extra overscroll allowed past the content ends, read by ScrollItems.clampOffset.
	 */
	float								viewPadding;
	float								elapsed;
	float								headerPadding;
	
	StandardCursor						cursor;
	float								wheelDivisor;
	
	float								dragScale;
	float								wheelFactor;
	
	ScrollItems							content;
	
	boolean								wheelMode, touchHeld, dragging, enabled, scrolled;
	boolean								disabled;
	
	/**
	 * Passed to ScrollItems as its layout origin, so setPosition also moves where items are laid
	 * out.
	 */
	final Vector2						position;	// x,y reprecents offset to the world
		
	boolean								fadeEdges;		// shrink items at edges
	float								fadeAmount;		// higher value less fade
	final Rectangle						viewBounds;		// dimension visible rect
	final Rectangle						hitBounds;		// pointerhits visible
	
	/**
	 * Count of further frames update re-lays out even without scrolling; add, remove, setPosition
	 * and running items refill it.
	 */
	int									pendingUpdates;
	
	float lastX = 3;
	
	/**
	 * Accumulates dt; the edge-resize pass in update runs once it passes 0.0251 s, and addItem
	 * sets it to 1 to force that pass on the next frame.
	 */
	float								frameTimer;


	public ScrollList(final Rectangle viewBounds, final Rectangle hitBounds, final FillStrategy fillStrategy) {
		this.hitBounds = hitBounds;
		this.viewBounds = viewBounds;
		position = new Vector2();
		// viewBounds is the same object handed to ScrollItems, so moving it in setPosition changes
		// the layout bounds too.
		content = new ScrollItems(position, viewBounds, fillStrategy, this);
		wheelDivisor = 5;
		dragScale = 1.0f;
		enabled = true;
		cursor = StandardCursor.OnListItem;
		
		wheelFactor=1;
		
		headerPadding=12 * GameSettings.scale; //default padding
	}

	/**
	 * Each slot depends on the previous item's bounds, so items are placed in index order after
	 * the extent is zeroed; headerPadding is added once at the end.
	 */
	private final void layoutItems() {
		content.contentExtent = 0;
		
		int i=0;
		while (i < content.items.size) {
			final Effect item = content.items.get(i);
			final Vector2 itemPosition = content.getNextItemPosition(i);
			final float offsetX = 0;
			final float offsetY = 0;
			item.setPosition(itemPosition.x + offsetX, itemPosition.y + offsetY);
			i++;
		}
		content.contentExtent+=headerPadding;
	}

	public final boolean isVisible(final Effect item) {
		final Rectangle itemBounds = item.getBounds();
		return Intersector.rectsOverlap(viewBounds, itemBounds);
	}//isvisisble


	/** returns the passed item */
	public final Effect removeItem(final Effect item) {
		// Makes the remaining items close the gap over the next frames; removal is by identity,
		// and the item is returned whether or not it was present.
		pendingUpdates = 4;
		content.items.removeValue(item, true);
		return item;
	}

	public final void setVelocityY(float y) {
		// Ignored while a drag is in progress; resetting elapsed restarts the wheel-mode decay.
		if (!dragging) {
			content.velocity.y = y;
			elapsed = 0;
		}
	}

	public final void setOriginX(final float val) {
		originX = val;
		// Takes effect at the next setPosition, where originX and originY offset viewBounds.
		originY = 0;
	}

	public final void resetFade() {
		fadeEdges = false;
		// With fading on, edge items never shrink below 95 percent of the item size.
		fadeAmount = .95f;
	}

	public final void setItemSize(final float w, final float h) {
		content.itemWidth = w;
		content.itemHeight = h;
		for (Effect item : content) {
			item.setTarget(w, h);
		}
	}

	public final void setItemSpacingY(float spacingY) {
		// Also fixes the horizontal margin at 5.
		content.marginX = 5;
		content.marginY = spacingY;
	}

	public final void resetOffset() {
		content.scrollOffset.x = 0;
		content.scrollOffset.y = 0;
	}

	public final void addItem(final Effect item) {
		frameTimer=1;
		pendingUpdates = 4;
		content.addItem(item);
		// The item is activated only if its new slot already overlaps the view; draw updates this
		// every frame afterwards.
		if (isVisible(item)) {
			((BaseEffect) item).setActive(true);
		}
		item.setCallback(this);
		
	}
	
	public final void update(float dt) {
		// Caps dt at 0.032 s, so a long frame cannot push a large scroll jump in one step.
		if (dt > 0.032f) { //no multiple instances if lag e.g. loading level
			dt = 0.032f;
		}
		
		
		final ScrollItems content = this.content; // Cache

		// scrollOffset
		float oldOffsetX = content.scrollOffset.x;
		float oldOffsetY = content.scrollOffset.y;

		final Vector2 velocity = content.velocity;
		final Vector2 dragOffset = content.dragOffset;
		final Vector2 pointerPosition = content.pointerPosition;

		elapsed += dt;

		// At dt 0.016 this is 0.48, and at the 0.032 cap it is 0.96.
		float lerpFactor = 30 * dt;

		float easingOff = 0;

		if (dragging) { //velocity while dragging
			// Velocity eases toward 0.3 times the gap between pointer and drag anchor; a gap of
			// 100 from rest at dt 0.016 gives a target of 30 and a new velocity of 14.4.
			velocity.x = velocity.x + ((pointerPosition.x - dragOffset.x) * .3f - velocity.x) * lerpFactor;
			velocity.y = velocity.y + ((pointerPosition.y - dragOffset.y) * .3f - velocity.y) * lerpFactor;
		} else { //velocity after letting go
			// Per-frame decay after release: dt 0.016 gives 0.976, and the floor of 0.7 limits how
			// fast motion can stop.
			float logVelo = 1f - 1.5f * dt;
			if (logVelo > 1) {
				logVelo = .99f;
			} else if (logVelo < .7f) {
				logVelo = .7f;
			}
			if (wheelMode) {
				// Wheel scrolling decays faster the longer since the last wheel event: one second
				// after it, 0.976 becomes about 0.65.
				logVelo /= (1 + elapsed / 2);
			}
			velocity.x = (velocity.x * logVelo);
			velocity.y = (velocity.y * logVelo);
		}

		// Caps velocity at 200 units per frame on each axis, since it is added to the offset
		// without dt.
		if (velocity.x > 200) {
			velocity.x = 200;
		}
		if (velocity.x < -200) {
			velocity.x = -200;
		}
		if (velocity.y > 200) {
			velocity.y = 200;
		}
		if (velocity.y < -200) {
			velocity.y = -200;
		}

		// The anchor is updated from the pointer through the easing helper with lerpFactor; the
		// gap between the two is what drives the drag velocity above.
		dragOffset.x = android.support.v4.app.Easing.step(pointerPosition.x, dragOffset.x, lerpFactor, dragOffset.x);
		dragOffset.y = android.support.v4.app.Easing.step(pointerPosition.y, dragOffset.y, lerpFactor, dragOffset.y);

		//evaluate need to scroll
		if (content.mode == Mode.Vertical) {
			// For speeds within 0.1 of zero, scrolled keeps its earlier value, so a flag set by
			// onScroll is still applied this frame.
			if (velocity.y > .1f) {
				if (content.items.size != 0) {
					scrolled = true;
				} else {
					scrolled = false;
				}
			} else if (velocity.y < -.1f) {
				if (content.items.size != 0) {
					scrolled = true;
				} else {
					scrolled = false;
				}
			}

		} else {//horizontal
			// Moving right, the item at the leading end is checked; scrolling is allowed while its
			// padded left edge lies left of the view or outside viewBounds.
			if ((velocity.x) > .1f) {
				int size = content.items.size;
				if (size != 0) {
					Effect firstOrLastAokObj;
					if (content.fillStrategy == FillStrategy.FromLeft) {
						firstOrLastAokObj = content.items.get(0);
					} else {
						firstOrLastAokObj = content.items.get(content.items.size - 1);//last obj
					}
					Rectangle bounds = firstOrLastAokObj.getBounds();
					float itemPosY = bounds.position.y;
					float itemPosX = bounds.position.x - viewPadding;
					float offsetX = itemPosX - (viewBounds.position.x);

					if (offsetX < 0) {
						scrolled = true;
					} else if (!Intersector.rectContainsPoint(viewBounds, itemPosX, itemPosY)) {
						scrolled = true;
					} else {
						scrolled = false;
					}
				} else {
					scrolled = false;
				}

			} else if (velocity.x < -.1f) {
				int size = content.items.size;
				if (size != 0) {
					Effect firstOrLastAokObj;
					if (content.fillStrategy == FillStrategy.FromLeft) {
						firstOrLastAokObj = content.items.get(content.items.size - 1);//last obj
					} else {
						firstOrLastAokObj = content.items.get(0);
					}
					Rectangle bounds = firstOrLastAokObj.getBounds();
					float itemPosY = bounds.position.y;
					float itemPosX = bounds.position.x + bounds.width + content.marginX + viewPadding;
					float offsetX = itemPosX - (viewBounds.position.x + viewBounds.width);

					if (offsetX > 0) {
						scrolled = true;
					} else if (!Intersector.rectContainsPoint(viewBounds, itemPosX, itemPosY)) {
						scrolled = true;
					} else {
						scrolled = false;
					}
				} else {
					scrolled = false;
				}
			}

		}//mode

		
		
		//calculate
		if (scrolled) {
			// Velocity is added once per frame, and clampOffset then keeps the offset inside the
			// range the content allows.
			content.scrollOffset.x += content.velocity.x;
			content.scrollOffset.y += content.velocity.y;
			scrolled = false;
			content.clampOffset();
		}

		frameTimer += dt;
		if (frameTimer > .0251f) {
			frameTimer = 0;
			final float minY = viewBounds.position.y;
			final float maxY = viewBounds.height + minY;

			final float minX = viewBounds.position.x;
			final float maxX = viewBounds.width + minX;



			float w = content.itemWidth;
			float h = content.itemHeight;

			for (final Effect item : content) {
				final Rectangle itemBounds = item.getBounds();
				
				if (content.mode == Mode.Vertical) {
					
					float itemMaxEdge = itemBounds.position.y + itemBounds.height + easingOff - maxY;
					// Scale for an item sticking out past the top: height 50, fadeAmount 0.95 and
					// 30 units over gives about 0.983, fully out gives 0.95, and 100 over gives
					// 0.925, which is raised to 0.95.
					float divisorP = 1 - (1 - (itemBounds.height - itemMaxEdge) / itemMaxEdge) * (1 - fadeAmount);
					boolean fading;
					if (itemMaxEdge > (itemBounds.height / 2)) {
						fading = divisorP < 1;
					} else {
						float itemMinEdge = minY - itemBounds.position.y + easingOff;
						if (itemMinEdge > (itemBounds.height / 2)) {
							divisorP = 1 - (1 - (itemBounds.height - itemMinEdge) / itemMinEdge) * (1 - fadeAmount);
							fading = divisorP < 1;
						} else {
							fading = false;
						}
					}
					
					if (fading && fadeEdges) {
						if (divisorP < fadeAmount) {
							divisorP = fadeAmount;
						}
						item.setTarget(w * divisorP, h * divisorP);
						item.onRecycle();
					} else {
						// Persistent items are re-targeted only when their size differs from the
						// default or they report a change; all others are re-targeted every pass.
						if (item.isPersistent()) {

							float cw = item.getTargetX();
							float ch = item.getTargetY();

							if (cw != w || ch != h || item.isChanged()) {
								item.setTarget(w, h);
								item.onRecycle();
							}

						} else {

							item.setTarget(w, h);
							item.onRecycle();
						}
					}
				} else {
					float itemMaxEdge = itemBounds.position.x + itemBounds.width + easingOff - maxX;
					float divisorP = 1 - (1 - (itemBounds.width - itemMaxEdge) / itemMaxEdge) * (1 - fadeAmount);
					boolean fading;
					if (itemMaxEdge > (itemBounds.width / 2)) {
						fading = divisorP < 1;
					} else {
						float itemMinEdge = minX - itemBounds.position.x + easingOff;
						if (itemMinEdge > (itemBounds.width / 2)) {
							divisorP = 1 - (1 - (itemBounds.width - itemMinEdge) / itemMinEdge) * (1 - fadeAmount);
							fading = divisorP < 1;
						} else {
							fading = false;
						}
					}
					
					if (fading && fadeEdges) {
						if (divisorP < fadeAmount) {
							divisorP = fadeAmount;
						}
						item.setTarget(w * divisorP, h * divisorP);
						item.onRecycle();
					} else {
						item.onRecycle();
						item.setTarget(w, h);
					}
				}
			}

		}

		// Layout runs when the offset moved or updates are pending; clamping again afterwards uses
		// the contentExtent that the layout just rebuilt.
		if ((oldOffsetX != content.scrollOffset.x) | (oldOffsetY != content.scrollOffset.y) | (pendingUpdates > 0)) {
			if (pendingUpdates > 0) {
				--pendingUpdates;
			}
			layoutItems();
			content.clampOffset();
		}

		//update contents
		for (Effect item : content) {
			item.update(dt);
		}
	}

	@Override
	public void onTouchUp(final float x, final float y, final int button,final int pointer) {
		if (!contains(x, y)) return;
		// Items receive touch-up only while touchHeld is set, that is, if the pointer has not
		// moved more than 20 units from the anchor since touch-down.
		if (touchHeld) {
			for (Effect aok : content) {
				aok.onTouchUp(x, y, button,pointer);
			}
		}
		if (!enabled) return;
		dragging = false;
	}

	@Override
	public void onScroll(final int dir) {
		if (disabled) return;
		// An item that is not a SimpleEffect must implement InputListener, or the cast throws.
		// Unlike touch input, wheel events are not limited to hitBounds and use the disabled flag
		// rather than enabled.
		for (Effect item : content.items) {
			
			if (item instanceof SimpleEffect) {
				((SimpleEffect)item).onScroll(dir);
			} else {
				((InputListener)item).onScroll(dir);
			}
		}
		wheelMode = true;
		scrolled = true;
		if (content.mode == Mode.Vertical) {
			final float easingOff = content.itemHeight / 2;
			// Wheel impulse example: item height 50, margin 10, divisor 5 and factor 1 give 9;
			// with dir 1 and a current velocity of 4 the new velocity is 9 + 2 = 11.
			final float amount = ((easingOff + (2 * content.marginY)) / wheelDivisor) * wheelFactor;
			content.velocity.y = (dir * amount) + (content.velocity.y / 2);
		} else {
			final float easingOff = content.itemWidth / 2;
			final float amount = ((easingOff + (2 * content.marginX)) / wheelDivisor) * wheelFactor;
			content.velocity.x = (dir * amount) + (content.velocity.x / 2);
		}
		elapsed = 0;
	}

	@Override
	public void onTouchDragged(final float x,final float y, final int pointer) {
		// Leaving hitBounds ends the drag, so update switches to the release decay.
		if (!contains(x, y)) {
			dragging = false;
			return;
		}
		for (final Effect item : content) {
			
			if (item instanceof SimpleEffect) {
				((SimpleEffect)item).onTouchDragged(x, y, pointer);
			} else {
				((InputListener)item).onTouchDragged(x, y, pointer);
			}
		}
		if (!enabled) return;
		wheelMode = false;
		// The first drag event of a gesture anchors at the pointer and zeroes velocity, so
		// movement starts from rest.
		if (!dragging) {
			content.dragOffset.x = x*dragScale;
			content.dragOffset.y = y*dragScale;
			content.velocity.x = 0;
			content.velocity.y = 0;
			dragging = true;
		}
		if (touchHeld) {
			// This compares with the pointer position from the previous event, since
			// pointerPosition is only updated below.
			final float dragDistY = content.pointerPosition.y - content.dragOffset.y;
			final float dragDistX = content.pointerPosition.x - content.dragOffset.x;
			
			if (Math.abs(dragDistY) > 20) {
				touchHeld = false;
			}
			if (Math.abs(dragDistX) > 20) {
				touchHeld = false;
			}
		}
		content.pointerPosition.x = x*dragScale;
		content.pointerPosition.y = y*dragScale;

	}

	@Override
	public void onTouchDown(final float x, final float y,final  int button, final int pointer) {
		if (!contains(x, y)) return;
		
		for (Effect item : content) {
			
			if (item instanceof SimpleEffect) {
				((SimpleEffect)item).onTouchDown(x, y, button, pointer);
			} else {
				((InputListener)item).onTouchDown(x, y, button, pointer);
			}
		}
		// Items receive the touch and touchHeld is set even when scrolling is disabled.
		touchHeld = true;
		if (!enabled) return;
		content.dragOffset.x = x*dragScale;
		content.dragOffset.y = y*dragScale;
		
		content.pointerPosition.x = x*dragScale;
		content.pointerPosition.y = y*dragScale;
		
		content.velocity.x = 0;
		content.velocity.y = 0;
		dragging = true;
	}

	public final void setPosition(final float x, final float y) {
		position.x = x;
		position.y = y;

		// viewBounds is offset by the origin while hitBounds sits at the raw position;
		// pendingUpdates re-lays out the items at the new place.
		viewBounds.position.x = (originX) + (x);
		viewBounds.position.y = (originY) + (y);
		
		hitBounds.position.x = (0) + (x);
		hitBounds.position.y = (0) + (y);

		pendingUpdates = 3;
	}

	public final void draw(final SpriteBatch batch) {
		// The batch is ended first so queued sprites are drawn before the scissor box is set and
		// clip only what follows.
		batch.end();
		Gdx.gl.glEnable(GLES20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(
				(int) GameInputHandler.toWorldX((viewBounds.position.x-GameSettings.offsetX)),
				(int) GameInputHandler.toWorldY((viewBounds.position.y-GameSettings.offsetY)),
				(int) GameInputHandler.toWorldX(viewBounds.width),
				(int) GameInputHandler.toWorldY(viewBounds.height)
				);
		batch.begin();

		//draw visible items
		for (Effect item : content) {
			final Rectangle cb = item.getBounds();
			// Items outside the view are neither drawn nor active, which also stops them from
			// receiving swipes.
			if (Intersector.rectsOverlap(viewBounds, cb)) {
				item.setActive(true);
				item.draw(batch);
			} else {
				item.setActive(false);
			}
		}
		//draw text
		BaseEffect.textBatch.flush(batch);
		
		// Ending the batch before disabling the scissor test keeps the text flushed above clipped
		// and leaves later drawing unclipped.
		batch.end();
		Gdx.gl.glDisable(GLES20.GL_SCISSOR_TEST);
		batch.begin();
	}

	@Override
	public void onSwipe(float x, float y, final Pointer pointer) {
		if (!contains(x, y)) return;
		for (Effect item : content) {
			// Only items marked active by the last draw receive the swipe.
			if (item.getActive()) {
				item.onSwipe(x, y, pointer);
			}
		}
	}//onSwipe
	
	private final boolean contains(float x, float y) {
		return Intersector.rectContainsPoint(hitBounds, x, y);
	}

	public final Effect getFirstItem() {
		// Throws when the list is empty.
		return content.items.get(0);
	}
	
	public final float getCenterX() {
		return viewBounds.position.x + (viewBounds.width / 2); 
	}
	
	public final float getCenterY() {
		return viewBounds.position.y + (viewBounds.height / 2);
	}

	public final float getScrollX() {
		// Returns the placement set by setPosition, not the scroll offset.
		return position.x;
	}
	
	public final float getScrollY() {
		return position.y;
	}
	
	public final int getItemCount() {
		return content.items.size;
	}

	public final void setViewPadding(final float padding) {
		viewPadding = padding;
	}
	
	public final void setFastDrag() {
		// Scales both the anchor and the pointer, so drag distances and the velocity they drive
		// grow by a factor of 1.7.
		dragScale = 1.7f;
	}

	public final void setEnabled(final boolean enable) {
		enabled = enable;
	}

	public final boolean isInside(float x, float y) {
		return contains(x, y);
	}

	public final ScrollItems getContent() {
		return content;
	}

	@Override
	public final Iterator<Effect> iterator() {
		return content.iterator();
	}

	public int getSize() {
		return content.items.size;
	}

}//ScrollList
