/*
 * Replays another bone's animation as a nested node. A copy of the source bone at a given index is
 * placed under a private timeline bone whose frames use the same frame numbers as the copy. The
 * caller's frame number is wrapped into the timeline's length. The timeline is then posed at that
 * frame and moved to this node's world transform, and its regions are collected into one array.
 */
package fi.braretec.framework.animation;

import fi.braretec.framework.assets.AtlasRegion;

/**
 * Sub animation: plays a copy of another bone's animation wrapped in its own
 * timeline bone, which is moved to this node's location before the regions
 * are collected.
 */
public class CachedAnimation extends BoneTimeline {
	private final Bone source;
	private final int animIndex;
	private final Bone timeline;

	public CachedAnimation(Keyframe parent, int index, Bone animation) {
		super(parent);
		animIndex = index;
		source = animation;
		Bone copy = source.copy(index, true);
		timeline = new Bone();
		timeline.frames.clear();
		for (Keyframe frame : copy.frames) {
			timeline.addFrame(frame.index);
			frame.posX /= frame.scaleX;
			frame.posY /= frame.scaleY;
		}
		timeline.children.add(copy);
		copy.parent = timeline;
	}

	@Override
	public void setFrame(Keyframe frame) {
		super.setFrame(frame);
		int index = updateActive(frame.index);
		if (timeline.hasFrame(index)) {
			timeline.selectFrame(index);
		} else {
			timeline.setFrame(index);
		}
	}

	/**
	 * Wraps a frame number into 1..count. With count 10, frame 23 gives 3 and frame 20 gives 10
	 * rather than 0. A count of 0 makes the modulo throw ArithmeticException.
	 */
	private int updateActive(int current) {
		int count = timeline.getLastFrameIndex();
		int index = current % count;
		if (index == 0) {
			index = count;
		}
		return index;
	}

	private void configureTimeline() {
		timeline.offsetFrame(value.getWorldX(), value.getWorldY());
		timeline.setFramePosition(value.getScaledX(), value.getScaledY());
		timeline.setFrameTime(value.getWorldRotation());
		timeline.getCurrentFrame().setColor(value.getColor());
		timeline.refresh();
	}

	@Override
	public AtlasRegion[] getSprites(Keyframe main) {
		int index = updateActive(main.index);
		if (!isActiveAt(index)) {
			return null;
		}
		// value reads its world values through its parent, so it is pointed at main while
		// configureTimeline runs and put back afterwards.
		Keyframe oldParent = value.parent;
		value.setParent(main);
		if (timeline.hasFrame(index)) {
			timeline.selectFrame(index);
		} else {
			timeline.setFrame(index);
		}
		configureTimeline();
		// countKeys sizes the array so that collectKeys can fill it starting at slot 0.
		AtlasRegion[] textures = new AtlasRegion[timeline.countKeys(index)];
		timeline.collectKeys(textures, 0);
		value.setParent(oldParent);
		return textures;
	}

	@Override
	public int getSpriteCount(int index) {
		int frame = updateActive(index);
		if (!isActiveAt(frame)) {
			return 0;
		}
		return timeline.countKeys(frame);
	}

	@Override
	public AnimationNode copyWith(Keyframe frame) {
		// Rebuilding from source and animIndex gives the copy its own timeline bone instead of
		// sharing this one.
		CachedAnimation anim = new CachedAnimation(frame, animIndex, source);
		anim.keys.clear();
		for (FrameIndex index : keys) {
			anim.keys.add(index.copy());
		}
		anim.value.copyFrom(value);
		return anim;
	}

}
