/*
 * Animation node that is also an Emitter. Its call adds zero, so the time stays fixed unless a
 * subclass overrides call.
 */
package animation2;

import animdata.SpriteAnimation;

public class TimedNode extends AnimationNode implements Emitter {
	public TimedNode(SpriteAnimation animation, TransformSet set,ColorField col) {
		super(animation, set,col);
	}

	@Override
	public void call() {
		this.time += 0;
	}

}
