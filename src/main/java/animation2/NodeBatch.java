/*
 * Packs the state of many AnimationNodes into parallel arrays, so they can be drawn, timed and
 * transformed in single loops. add copies a node's current fields into the next slot, so later
 * changes to that node are not reflected here. update rebuilds each live transform from the stored
 * base values, call advances time only for slots copied from a TimedNode, and draw renders every
 * slot.
 */
package animation2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import animdata.SpriteAnimation;

final class NodeBatch implements Drawable, Updatable, Emitter {
	// per node: x, y, scaleX, scaleY, rotation, time, color, alpha, baseX, baseY, baseScaleX, baseScaleY, baseRotation
	private float[] data;
	private boolean[] flips;
	private boolean[] timed;
	private SpriteAnimation[] animations;
	private int count;
	public NodeBatch(int cap) {
        // Thirteen floats per slot, so a capacity of 4 allocates 52. Capacity is fixed, and adding
        // more than cap nodes throws ArrayIndexOutOfBoundsException.
        data = new float[cap * 13];
		flips = new boolean[cap];
		timed = new boolean[cap];
		animations = new SpriteAnimation[cap];
	}
	
	@Override
	public final void draw(SpriteBatch batch) {
		for (int i = 0;i<count;i++) {
			// Slot i starts at i * 13, so slot 2 occupies indices 26 to 38.
			final int vLoc = i * 13; 
			float x = data[vLoc], y = data[vLoc+1], scaleX = data[vLoc+2], scaleY=data[vLoc+3], rotation=data[vLoc+4];
			float time = this.data[vLoc+5], color = this.data[vLoc+6];
			final SpriteAnimation animation = this.animations[i];
			// The color is set before each node is drawn. The batch is left with the last node's
			// color after the loop.
			batch.setPackedColor(color);
            animation.drawFull(time, x, y, scaleX, scaleY, rotation, batch);
		}
	}

	@Override
	public final void call() {
		for (int i = 0;i<count;i++) {
			// Only slots added from a TimedNode, including its subclasses, advance. Their own
			// finishing logic is not copied, so each call simply adds the frame delta.
			if (!timed[i])
			continue;
			final int vLoc = i * 13; 
			float time = this.data[vLoc+5];
			
			time += Gdx.graphics.getDeltaTime();
			
			data[vLoc + 5] = time;
		}
	}

	@Override
	public final void update(float ax, float ay, float as, float as2, float ar) {
		for (int i = 0;i<count;i++) {
			int idx = i;
			int off = idx * 13;
			float x = data[off], y = data[off+1], scaleX = data[off+2], scaleY=data[off+3], rotation=data[off+4];
			// The offset jumps to the base block at +8 and then steps through +9 to +12. For slot
			// 1, the bases come from indices 21 to 25.
			float baseX = this.data[off += 8], baseY = this.data[off+=1], baseScaleX=this.data[off+=1],baseScaleY=this.data[off+=1], baseRotation=this.data[off+=1];
			// Same rule as AnimationNode.update: base plus offset for position and rotation, base
			// times factor for scale.
			x = baseX + ax;
			y = baseY + ay;
			scaleX = baseScaleX * as;
			scaleY = baseScaleY * as2;
			rotation = baseRotation + ar;
			data[idx * 13] = x;
			data[idx * 13+1] = y;
			data[idx * 13+2] = scaleX;
			data[idx * 13+3] = scaleY;
			data[idx * 13+4] = rotation;
		}
	}

	public final void add(AnimationNode animationNode) {
		final int idx = count, vLoc = idx * 13;
		float[] data = this.data;
		data[vLoc] = animationNode.x;
		data[vLoc+1] = animationNode.y;
		data[vLoc+2] = animationNode.scaleX;
		data[vLoc+3] = animationNode.scaleY;
		data[vLoc+4] = animationNode.rotation;
		data[vLoc+5] = animationNode.time;
		data[vLoc+6] = animationNode.color;
		data[vLoc+7] = animationNode.alpha;
		data[vLoc+8] = animationNode.baseX;
		data[vLoc+9] = animationNode.baseY;
		data[vLoc+10] = animationNode.baseScaleX;
		data[vLoc+11] = animationNode.baseScaleY;
		data[vLoc+12] = animationNode.baseRotation;
		this.flips[idx] = animationNode.flip;
		this.timed[idx] = animationNode instanceof TimedNode;
		this.animations[idx] = animationNode.animation;
		// The count is raised only after every array entry for the new slot has been written.
		count = idx + 1;
	}

}
