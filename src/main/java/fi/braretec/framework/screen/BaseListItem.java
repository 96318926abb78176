/*
 * Base for list entries that switch between a collapsed and an expanded rectangle and ease a drawn
 * rectangle toward whichever one is current. A list calls setSize, then setPosition, to lay out
 * both rectangles. It sets an offset along the scroll axis and calls animate each frame with a
 * friction value. Subclasses draw through drawCollapsed or drawExpanded and react to each step in
 * onAnimate.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.geometry.Rectangle2;

public abstract class BaseListItem implements ScreenLayout {

	/**
	 * Shared by every item; ScrollList.draw flushes it once after all visible items render, while
	 * the scissor clip is still on.
	 */
	public static final TextQueue renderer = new TextQueue();

	protected float offsetX;
	protected float offsetY;
	
	protected float speed;
	protected boolean expanded;
	protected boolean animating;
	/**
	 * Multipliers from collapsed to expanded size, fixed at construction.
	 */
	private final float heightRatio;
	private final float widthRatio;
	private final Rectangle2 bounds;
	private final Rectangle2 expandedBounds;
	protected Color tint;
	/**
	 * Eased rectangle in list coordinates with the offset included; animate moves it one step per
	 * call.
	 */
	protected final Rectangle2 animatedBounds;
	/**
	 * Snapshot of animatedBounds with the offset removed, reported by getBounds while animating.
	 */
	private final Rectangle2 targetBounds;

	public BaseListItem(float widthRatio, float heightRatio) {
		this.heightRatio = heightRatio;
		this.widthRatio = widthRatio;
		this.bounds = new Rectangle2(0, 0, 0, 0);
		this.expandedBounds = new Rectangle2(0, 0, 0, 0);
		// Random RGB with 0.7 alpha, so each item gets its own translucent colour.
		tint = new Color(BaseGame.random.nextFloat(),
				BaseGame.random.nextFloat(), BaseGame.random.nextFloat(), 0.7f);
		animatedBounds = new Rectangle2(0, 0, 0, 0);
		targetBounds = new Rectangle2(0, 0, 0, 0);
	}

	@Override
	public void render(SpriteBatch batch) {
		if (!expanded) {
			drawCollapsed(batch);
		} else {
			drawExpanded(batch);
		}
	}

	@Override
	public Rectangle2 getBounds() {
		// While animating, callers see the eased rectangle from the previous animate call rather
		// than the final one.
		return animating ? targetBounds: expanded ? expandedBounds: bounds;
	}

	@Override
	public float getCenterX() {
		Rectangle2 b = expanded ? expandedBounds: bounds;
		return b.corner.x + b.width / 2F;
	}

	@Override
	public float getCenterY() {
		Rectangle2 b = expanded ? expandedBounds: this.bounds;
		return b.corner.y + b.height / 2F;
	}

	@Override
	public float getOffsetX() {
		return offsetX;
	}

	@Override
	public float getOffsetY() {
		return offsetY;
	}

	@Override
	public boolean isAnimating() {
		return animating;
	}

	@Override
	public void setPosition(float newX, float newY) {
		this.bounds.corner.x = newX;
		this.bounds.corner.y = newY;

		// Uses the current collapsed size, so setSize must come first for the expanded corner to
		// match it.
		float w = bounds.width;
		float h = bounds.height;
		float newHeight = h * heightRatio;
		float newWidth = w * widthRatio;

		// Anchors the expanded rectangle at the collapsed one's right and top edges: with bounds
		// 100x50 at (10,20) and both ratios 2, the corner becomes (-90,-30), and the right edge
		// stays at 110 and the top edge at 70.
		expandedBounds.corner.x = w + (newX - newWidth);
		expandedBounds.corner.y = h + (newY - newHeight);
	}

	@Override
	public void setOffset(float offX, float offY) {
		this.offsetX = offX;
		this.offsetY = offY;
	}

	@Override
	public void setSpeed(float factor) {
		speed = factor;
	}

	@Override
	public void setSize(float width, float height) {
		bounds.width = width;
		bounds.height = height;
		// Only the sizes change here; expandedBounds.corner still reflects the old size until
		// setPosition runs again.
		float newHeight = height * heightRatio;
		float newWidth = width * widthRatio;
		expandedBounds.width = newWidth;
		expandedBounds.height = newHeight;
	}

	// Eases animatedBounds toward the current bounds.
	@Override
	public void animate(float pan) {
		Rectangle2 source = expanded ? expandedBounds: bounds;

		// ScrollList passes a friction near 0.003 to 0.008, so each call closes roughly 15 to 40
		// percent of the remaining gap.
		float delta = pan * 50;

		if (animating) {
			
			// Local one-unit threshold, separate from the speed field.
			float speed = 1;
			if (Math.abs(source.height-animatedBounds.height)<speed&&Math.abs(source.width-animatedBounds.width)<speed) {
				animating = false;
			}
			
			// The snapshot is taken before this call's easing step, including on the call that
			// clears animating.
			targetBounds.corner.x = animatedBounds.corner.x - offsetX;
			targetBounds.corner.y = animatedBounds.corner.y - offsetY;
			targetBounds.width = animatedBounds.width;
			targetBounds.height = animatedBounds.height;
		}

		// Each step closes a fraction delta of the gap to source plus offset; a delta of 1 jumps
		// straight there and above 1 overshoots.
		animatedBounds.corner.x += (source.corner.x + offsetX - animatedBounds.corner.x) * delta;
		animatedBounds.corner.y += (source.corner.y + offsetY - animatedBounds.corner.y) * delta;

		animatedBounds.width += (source.width - animatedBounds.width) * delta;
		animatedBounds.height += (source.height - animatedBounds.height) * delta;

		onAnimate();
	}

	protected abstract void onAnimate();

	protected abstract void drawExpanded(SpriteBatch batch);

	protected abstract void drawCollapsed(SpriteBatch batch);
}
