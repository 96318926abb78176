/*
 * Timed node that plays its animation once. Each call advances time by the frame delta, and once
 * time exceeds the animation's duration the node stops drawing.
 */
package animation2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animdata.SpriteAnimation;

public final class DelayedNode extends TimedNode {
	private boolean finished;
	private float duration;
	
	public DelayedNode(SpriteAnimation animation, TransformSet set,ColorField col) {
		super(animation, set, col);
		// Captured once here, so later changes to the animation's duration are not seen.
		duration = animation.getDuration();
	}	

	@Override
	public final void draw(SpriteBatch batch) {
		if (finished) {
			return;
		}
		super.draw(batch);
	}
	
	@Override
	public final void call() {
		this.time += Gdx.graphics.getDeltaTime();
		// Strictly greater-than, so a time exactly equal to the duration still draws.
		if (time >  duration) {
			finished = true;
		}
	}

}
