/*
 * Scrollable, clipped list of ScreenLayout items kept in a ScrollList2 model, with drag and fling
 * physics, edge bounces and optional shrinking of items near the viewport edges. Touch callbacks
 * record finger positions in the model's tmpPos and lastItemPos and start or stop the drag. update
 * clamps the frame time, moves the velocity firstPos through applyPhysics or animateSnap, relays
 * item sizes and offsets, and eases every item with a shared friction value. Item positions come
 * from the model, so changes to size, padding, offset or removal rerun updateItemPositions. draw
 * clips to the viewport with a GL scissor and skips items outside it.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Intersections;
import fi.braretec.framework.geometry.Rectangle2;

public class ScrollList implements ScreenHandler, Iterable<ScreenLayout> {

	public static enum Mode {
		Vertical, Horizontal
	};

	public static enum FillStrategy {
		FromTop, FromBottom, FromLeft, FromRight
	};

	private boolean dragging;
	private boolean snapping;

	private boolean scaleEnabled;
	private float minScale;
	/**
	 * Accumulates frame time; update relays the items each time it passes 0.01.
	 */
	private float timer;
	private ScreenLayout pressedItem;
	/**
	 * True from touchDown until the drag exceeds 6 units; items only get touchUp while it holds.
	 */
	private boolean moved;
	/**
	 * Eased value handed to every item's animate call.
	 */
	private float friction;
	private float originX;
	private float originY;
	private float clipX;
	private float clipY;
	private float spacing;
	private float edgeOffset;
	private float paddingX;
	private float paddingY;
	private final Rectangle2 clipBounds;
	private final Rectangle2 viewport;
	private final Vector2 offset;
	private ScrollList2 model;
	private final Rectangle2 itemBounds;
	/**
	 * Scales virtual touch coordinates before they enter the model.
	 */
	private float zoom;
	private boolean scrollable;

	public ScrollList(Rectangle2 viewport, Rectangle2 clipBounds,
			Mode layoutMode, FillStrategy fill) {
		this.clipBounds = clipBounds;
		this.viewport = viewport;
		this.offset = new Vector2();
		// The model gets the same offset vector and viewport rectangle that setOffset later
		// mutates in place.
		this.model = new ScrollList2(offset, viewport, layoutMode, fill);

		itemBounds = new Rectangle2(0, 0, 0, 0);
		zoom = 1;
		scrollable = true;
	}

	public void addItem(ScreenLayout item) {
		model.addItem(item);
	}

	public void draw(SpriteBatch batch) {
		// The batch is ended first so sprites queued before this call flush unclipped; the scissor
		// box is the viewport moved by the buffer origin and scaled to screen pixels.
		batch.end();

		Gdx.gl20.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl20.glScissor((int) Settings2.scaleWidthX(viewport.corner.x
				- Settings2.bufferWidth),
				(int) Settings2.scaleHeightY(viewport.corner.y
						- Settings2.bufferHeight), (int) Settings2
						.scaleWidthX(viewport.width),
				(int) Settings2.scaleHeightY(viewport.height));
		batch.begin();

		// layoutItem fills itemBounds with the item's bounds plus its offset, which the culling
		// test reads.
		for (ScreenLayout item : model) {
			layoutItem(item);
			if (Intersections.rectsOverlap(viewport, itemBounds)) {
				item.render(batch);
			}
		}

		BaseListItem.renderer.flush(batch);
		// Ending again flushes the clipped sprites before the scissor is turned off.
		batch.end();
		Gdx.gl20.glDisable(GL20.GL_SCISSOR_TEST);
		batch.begin();
	}

	private void animateSnap(float delta) {
		float center;
		float dist;
		
		// The target is the viewport centre shifted by padding; the item's centre is shifted by
		// the content offset lastPos.
		if (model.mode == Mode.Vertical) {
			float cy = pressedItem.getCenterY();
			center = cy + model.lastPos.y;
			dist = (viewport.corner.y + (viewport.height + model.paddingY) / 2F) + paddingY;
		} else {
			float cx = pressedItem.getCenterX();
			center = cx + model.lastPos.x;
			dist = (viewport.corner.x + (viewport.width + model.paddingX) / 2F) + paddingX;
		}

		float diff = dist - center;		
		
		if (Math.abs(diff) < 0.1f) {
			snapping = false;
		} else {			
			// firstPos eases toward diff*3*delta at rate delta*10: at delta 0.016 with diff 100
			// and firstPos 0, the target is 4.8 and one step adds 0.768.
			float speed = 3 * delta;
			snapping = true;
			
			if (model.mode == Mode.Vertical) {
				model.firstPos.y += (diff * speed - model.firstPos.y) * delta * 10;
			} else {
				model.firstPos.x += (diff * speed - model.firstPos.x) * delta * 10;
			}						
		}		
	}

	public ScrollList2 getModel() {
		return model;
	}

	/**
	 * Writes into the single shared itemBounds and returns it; the next call overwrites it, so
	 * callers read it straight away.
	 */
	private Rectangle2 layoutItem(ScreenLayout item) {
		Rectangle2 bounds = item.getBounds();
		itemBounds.corner.x = bounds.corner.x + item.getOffsetX();
		itemBounds.corner.y = bounds.corner.y + item.getOffsetY();
		itemBounds.width = bounds.width;
		itemBounds.height = bounds.height;
		return itemBounds;
	}

	public float getCenterX() {
		return viewport.corner.x + viewport.width / 2F;
	}

	public float getCenterY() {
		return viewport.corner.y + viewport.height / 2F;
	}

	public float getOffsetX() {
		return offset.x;
	}

	public float getOffsetY() {
		return offset.y;
	}

	public int getItemCount() {
		return model.items.size;
	}

	// Returns true when scrolled past the top end; reverses the velocity into a small bounce.
	private boolean checkTopEdge() {
		if (model.items.size == 0) {
			return false;
		}

		ScreenLayout e;
		// Picks the last item under FromTop, else the first; its bottom minus padding and spacing
		// lying above the viewport bottom counts as past the edge, and a velocity of 10 becomes
		// -0.5.
		if (model.fillStrategy == FillStrategy.FromTop) {
			e = model.items.get(model.items.size - 1);
		} else {
			e = model.items.get(0);
		}
		layoutItem(e);

		Rectangle2 first = itemBounds;

		float older = (first.corner.y - model.paddingY) - spacing;
		float display = viewport.corner.y;
		float otherX = first.corner.x;

		float dist = older - display;

		if (dist > 0) {
			if (model.firstPos.y > 0) {
				model.firstPos.y = -model.firstPos.y * 0.05f;
			}
			return true;
		} else {
			// Otherwise reports true only when that point lies outside the viewport.
			return !Intersections.rectContainsPoint(viewport, otherX, older);
		}
	}

	private boolean checkLeftEdge() {
		if (model.items.size == 0) {
			return false;
		}

		ScreenLayout e;
		// Picks the first item under FromLeft, else the last; a left edge less spacing lying left
		// of the viewport counts as past the edge, and a negative velocity is flipped to 5 percent
		// of its size.
		if (model.fillStrategy == FillStrategy.FromLeft) {
			e = model.items.get(0);
		} else {
			e = model.items.get(model.items.size - 1);
		}
		layoutItem(e);

		Rectangle2 first = itemBounds;

		float newer = (first.corner.x) - spacing;
		float display = viewport.corner.x;
		float otherY = first.corner.y;

		float dist = newer - display;

		if (dist < 0) {
			if (model.firstPos.x < 0) {
				model.firstPos.x = -model.firstPos.x * 0.05f;
			}
			return true;
		} else {
			return !Intersections.rectContainsPoint(viewport, newer, otherY);
		}
	}

	private boolean checkRightEdge() {
		if (model.items.size == 0) {
			return false;
		}

		ScreenLayout e;
		// Picks the last item under FromLeft, else the first; a right edge plus padding and
		// spacing beyond the viewport's right edge counts as past it, and a positive velocity is
		// flipped to 5 percent.
		if (model.fillStrategy == FillStrategy.FromLeft) {
			e = model.items.get(model.items.size - 1);
		} else {
			e = model.items.get(0);
		}
		layoutItem(e);

		Rectangle2 first = itemBounds;

		float older = (first.corner.x + first.width + model.paddingX) + spacing;
		float display = viewport.corner.x + viewport.width;
		float otherY = first.corner.y;

		float dist = older - display;

		if (dist > 0) {
			if (model.firstPos.x > 0) {
				model.firstPos.x = -model.firstPos.x * 0.05f;
			}
			return true;
		} else {
			return !Intersections.rectContainsPoint(viewport, older, otherY);
		}
	}

	private boolean checkBottomEdge() {
		if (model.items.size == 0) {
			return false;
		}

		ScreenLayout e;
		// Picks the first item under FromTop, else the last; a top plus padding and spacing below
		// the viewport top counts as past it, and a negative velocity is flipped to 5 percent.
		if (model.fillStrategy == FillStrategy.FromTop) {
			e = model.items.get(0);
		} else {
			e = model.items.get(model.items.size - 1);
		}
		layoutItem(e);

		Rectangle2 last = itemBounds;

		float older = (last.corner.y + last.height + model.paddingY) + spacing;
		float display = viewport.corner.y + viewport.height;
		float otherX = last.corner.x;

		float dist = older - display;

		if (dist < 0) {
			if (model.firstPos.y < 0) {
				model.firstPos.y = -model.firstPos.y * 0.05f;
			}
			return true;
		} else {
			return !Intersections.rectContainsPoint(viewport, otherX, older);
		}
	}

	public boolean isItemVisible(ScreenLayout item) {
		// Overwrites the shared itemBounds.
		this.layoutItem(item);
		return Intersections.rectsOverlap(viewport, itemBounds);
	}

	@Override
	public Iterator<ScreenLayout> iterator() {
		return model.iterator();
	}

	public void setOffset(float offX, float offY) {
		offset.x = offX;
		offset.y = offY;
		
		// The viewport follows origin plus offset, so setOrigin must come first; the clip
		// rectangle is stored in scaled units and compared with the unconverted touch coordinates
		// in containsPoint.
		viewport.corner.x = originX+offX;
		viewport.corner.y = originY+offY;

		Rectangle2 clip = clipBounds;
		clip.corner.x = Settings2.scaleWidthX(clipX + offX);
		clip.corner.y = Settings2.scaleHeightY(clipY + offY);

		updateItemPositions();	
	}

	private void updateItemPositions() {
		// Positions come from the model by index, so every change to size, padding or the item set
		// is followed by this pass.
		for (int i = 0; i < model.items.size; i++) {
			ScreenLayout item = model.items.get(i);
			Vector2 pos = model.getItemPosition(i);
			item.setPosition(pos.x, pos.y);
		}
	}

	public ScreenLayout removeItem(ScreenLayout item) {
		model.removeItem(item);
		updateItemPositions();
		return item;
	}

	// Shrinks items that reach past the viewport edges, down to minScale.
	private void layoutItems(float deltaTime) {
		// curX and curY are the same for every item: the content offset plus padding, applied as
		// each item's offset along the scroll axis.
		float curX = model.lastPos.x+paddingX;
		float curY = model.lastPos.y+paddingY;
		
		float topY = viewport.corner.y + viewport.height;
		float bottomY = viewport.corner.y;
		float rightX = viewport.corner.x + viewport.width;
		float leftX = viewport.corner.x;

		float nominalWidth = model.itemWidth;
		float nominalHeight = model.itemHeight;
		
		for (ScreenLayout item : this) {
			layoutItem(item);
			
			if (model.mode == Mode.Vertical) {
				boolean scaled = false;
				float edgeMax = itemBounds.corner.y + itemBounds.height;
				float edgeMin = itemBounds.corner.y;
				float factor;
					
				// distMax is how far the item reaches past the top edge, widened by edgeOffset;
				// factor (h-d)/d is then remapped toward minScale, so with h 100, d 60 and
				// minScale 0.5 it goes from 0.667 to 0.833.
				float distMax = edgeMax - topY;
				distMax += edgeOffset;
				factor = itemBounds.height - distMax;
				factor /= distMax;
				factor =  1 - (1 - factor) * (1 - minScale);
				
				
				// Only an overhang of more than half the item's height shrinks it; otherwise the
				// bottom edge is checked the same way.
				if (distMax > itemBounds.height / 2F) {
					if (factor < 1) {
						scaled = true;
					}
				} else {
					float distMin = bottomY - edgeMin;
					distMin += edgeOffset;
					if (distMin > itemBounds.height / 2F) {
						factor = itemBounds.height - distMin;
						factor /= distMin;
						factor = 1 - (1 - factor) * (1 - minScale);
						if (factor < 1) {
							scaled = true;
						}
					}
				}

				if (scaled && scaleEnabled) {
					// Clamped at minScale; the offsets keep the shrunk item centred in its nominal
					// slot, so nominal 100 at factor 0.8 gives an offset of 10.
					if (factor < minScale) {
						factor = minScale;
					}
					
					float scaledWidth = nominalWidth * factor;
					float scaledHeight = nominalHeight * factor;
					float offsetX = (nominalWidth - scaledWidth) / 2F;
					float offsetY = (nominalHeight - scaledHeight) / 2F;

					item.setSize(scaledWidth, scaledHeight);
					item.setSpeed(factor);
					item.setOffset(offsetX, curY + offsetY);
				} else {
					// Items without enough overhang, and all items when scaling is off, return to
					// nominal size at speed 1.
					item.setSize(nominalWidth, nominalHeight);
					item.setSpeed(1);
					item.setOffset(0, curY);
				}
			} else {
				// Same rules along x, against the right and then the left edge.
				boolean scaled = false;
				float edgeMax = itemBounds.corner.x + itemBounds.width;
				float edgeMin = itemBounds.corner.x;
				float factor;
					
				float distMax = edgeMax - rightX;
				distMax += edgeOffset;
				factor = itemBounds.width - distMax;
				factor /= distMax;
				factor =  1 - (1 - factor) * (1 - minScale);
				
				
				if (distMax > itemBounds.width / 2F) {
					if (factor < 1) {
						scaled = true;
					}
				} else {
					float distMin = leftX - edgeMin;
					distMin += edgeOffset;
					if (distMin > itemBounds.width / 2F) {
						factor = itemBounds.width - distMin;
						factor /= distMin;
						factor = 1 - (1 - factor) * (1 - minScale);
						if (factor < 1) {
							scaled = true;
						}
					}
				}

				if (scaled && scaleEnabled) {
					if (factor < minScale) {
						factor = minScale;
					}
					
					float scaledWidth = nominalWidth * factor;
					float scaledHeight = nominalHeight * factor;
					float offsetX = (nominalWidth - scaledWidth) / 2F;
					float offsetY = (nominalHeight - scaledHeight) / 2F;

					item.setSize(scaledWidth, scaledHeight);
					item.setSpeed(factor);
					item.setOffset(curX + offsetX, offsetY);					
				} else {
					item.setSpeed(1);
					item.setSize(nominalWidth, nominalHeight);
					item.setOffset(curX, 0);					
				}				
			}
		}
	}

	public void setVelocityY(float y) {
		// Ignored during a drag, since applyPhysics then drives the velocity.
		if(!dragging) {
			model.firstPos.y = y;
		}
	}
	
	public void setOrigin(float x, float y) {
		this.originX = x;
		this.originY = y;
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	public void setScaling(boolean enabled, float minimumScale) {
		scaleEnabled = enabled;
		minScale = minimumScale;
	}

	public void setItemSize(float w, float h) {
		model.setItemSize(w, h);
		updateItemPositions();
	}

	public void setItemSpacing(float xpad, float ypad) {
		model.setPadding(xpad, ypad);
		updateItemPositions();
	}

	public void setZoom(float zoomLevel) {
		zoom = zoomLevel;
	}

	public void setContentOffset(float x, float y) {
		model.lastPos.x = x;
		model.lastPos.y = y;
	}

	public void setScrollable(boolean enabled) {
		scrollable = enabled;

	}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		// A touch outside the clip rectangle is ignored entirely.
		if (containsPoint(x, y)) {
			for (ScreenLayout item : model) {
				item.touchDown(x, y, pointer, button);
			}

			moved = true;
			if (scrollable) {
				float vx = Settings2.toVirtualX(x);
				float vy = Settings2.toVirtualY(y);
				// tmpPos and lastItemPos start at the same point, so the first drag step has zero
				// velocity; zeroing firstPos also stops any fling.
				model.tmpPos.x = vx * zoom;
				model.tmpPos.y = vy * zoom;
				model.lastItemPos.x = vx * zoom;
				model.lastItemPos.y = vy * zoom;
				model.firstPos.x = 0;
				model.firstPos.y = 0;
				dragging = true;
			}
		}
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		if (containsPoint(x, y)) {
			for (ScreenLayout item : model) {
				item.touchDragged(x, y, pointer);
			}

			if (scrollable) {
				// Any drag cancels a pending snap target.
				pressedItem = null;
				float vx = Settings2.toVirtualX(x);
				float vy = Settings2.toVirtualY(y);
				// Starts a drag here when touchDown fell outside the clip rectangle or scrolling
				// was enabled afterwards.
				if (!dragging) {
					model.tmpPos.x = vx * zoom;
					model.tmpPos.y = vy * zoom;
					model.firstPos.x = 0;
					model.firstPos.y = 0;
					dragging = true;
				}

				// a drag of more than 6 units no longer counts as a tap
				if (moved) {
					// lastItemPos still holds the previous finger position here, and tmpPos trails
					// it through applyPhysics.
					float deltaY = model.lastItemPos.y - model.tmpPos.y;
					float deltaX = model.lastItemPos.x - model.tmpPos.x;

					if (Math.abs(deltaY) > 6) {
						moved = false;
					}
					if (Math.abs(deltaX) > 6) {
						moved = false;
					}
				}

				model.lastItemPos.x = vx * zoom;
				model.lastItemPos.y = vy * zoom;
			}
		} else {
			// Dragging out of the clip rectangle ends the drag and leaves the velocity to coast.
			dragging = false;
		}
	}

	private boolean containsPoint(float x, float y) {
		return Intersections.rectContainsPoint(clipBounds, x, y);
	}

	@Override
	public void mouseMoved(int x, int y) {
	}

	public boolean hitTest(float x, float y) {
		return containsPoint(x, y);
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		if (containsPoint(x, y)) {
			if (scrollable) {
				pressedItem = null;
			}
			// Items get touchUp only if the gesture stayed a tap.
			if (moved) {
				for (ScreenLayout item : model) {
					item.touchUp(x, y, pointer, button);
				}
			}
			if (scrollable) {
				dragging = false;
				// Positions are computed twice because layoutItems changes item sizes, and
				// BaseListItem.setPosition derives the expanded corner from the current size.
				updateItemPositions();

				layoutItems(0.016f);
				updateItemPositions();
			}
		}
	}

	@Override
	public void keyPressed(int keycode) {
	}

	public void update(float deltaTime) {
		// Clamped to 0.016 so the easing rates below, up to delta*30, stay under one full step of
		// the gap.
		if (deltaTime > 0.016f) {
			deltaTime = 0.016f;
		}
		if (pressedItem == null) {
			applyPhysics(deltaTime);
		} else {
			animateSnap(deltaTime);
		}
		// A snap or edge hit copies the velocity vector into the content offset lastPos, then
		// clears the flag.
		if (snapping) {
			model.lastPos.set(model.firstPos);
			snapping = false;
		}

		timer += deltaTime;

		// With delta clamped to 0.016, this relays on every frame longer than 0.01, and shorter
		// frames relay about every other frame.
		if (timer > 0.01f) {
			timer = 0;
			layoutItems(deltaTime);
			updateItemPositions();
		}

		boolean animating = false;
		for (ScreenLayout item : model) {
			if (item.isAnimating()) {
				animating = true;
				break;
			}
		}

		// Friction eases toward 0.003 while any item animates, else toward 0.008, closing 32
		// percent of the gap per 0.016 frame.
		if (animating) {
			friction += (0.003f - friction) * deltaTime * 20;
		} else {
			friction += (0.008f - friction) * deltaTime * 20;
		}

		for (ScreenLayout item : model) {
			item.animate(friction);
		}
	}

	private void applyPhysics(float deltaTime) {
		Vector2 firstPos = model.firstPos;

		Vector2 lastPos = model.tmpPos;

		Vector2 itemPos = model.lastItemPos;

		// While dragging, velocity eases toward 30 percent of the finger's lead over tmpPos: a
		// lead of 50 aims at 15, and from rest one 0.016 step adds 7.2.
		if (dragging) {
			firstPos.x += (((itemPos.x - lastPos.x) * 0.3f) - firstPos.x)
					* deltaTime * 30;
			firstPos.y += (((itemPos.y - lastPos.y) * 0.3f) - firstPos.y)
					* deltaTime * 30;
		} else {
			// After release the velocity decays by 1 - 1.5*delta, about 0.976 per 0.016 frame; a
			// negative delta gives 0.99, and the 0.7 floor only applies to deltas above 0.2.
			float dampen = 1 - deltaTime * 1.5f;
			if (dampen > 1) {
				dampen = 0.99f;
			} else if (dampen < 0.7f) {
				dampen = 0.7f;
			}
			firstPos.x *= dampen;
			firstPos.y *= dampen;
		}

		// Both velocity components are clamped to plus or minus 20.
		float maxSpeed = 20;

		if (firstPos.x > maxSpeed) {
			firstPos.x = maxSpeed;
		}

		if (firstPos.x < -maxSpeed) {
			firstPos.x = -maxSpeed;
		}

		if (firstPos.y > maxSpeed) {
			firstPos.y = maxSpeed;
		}

		if (firstPos.y < -maxSpeed) {
			firstPos.y = -maxSpeed;
		}

		// tmpPos follows the finger at 0.48 of the gap per clamped frame, so the lead, and with it
		// the drag velocity, fades when the finger stops.
		lastPos.x += (itemPos.x - lastPos.x) * deltaTime * 30;
		lastPos.y += (itemPos.y - lastPos.y) * deltaTime * 30;

		// Only motion faster than 0.1 checks an edge, and only the edge it heads toward; between
		// -0.1 and 0.1, snapping keeps its previous value.
		if (model.mode == Mode.Vertical) {
			if (firstPos.y > 0.1f) {
				snapping = checkTopEdge();
			} else if (firstPos.y < -0.1f) {
				snapping = checkBottomEdge();
			}
		} else {
		
			if (firstPos.x > 0.1f) {
				snapping = checkRightEdge();
			} else if (firstPos.x < -0.1f) {
				snapping = checkLeftEdge();
			}
		}
	}

	public int countItems() {
		return model.items.size;
	}
}
