/*
 * Bakes a bone animation into a per-frame Animation. Frames 1..last are each converted with toKeys
 * and stored 0-based, so a last index of 3 fills slots 0..2 from frames 1, 2 and 3, and a last
 * index of 0 gives an empty array.
 */
package fi.braretec.framework.animation;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AnimationFrame;

public class TimelineBuilder {
	final BoneAnimation animation;

	public TimelineBuilder(BoneAnimation animation) {
		this.animation = animation;
	}

	public Animation createTimeline(String file) {
		int frameCount = animation.bone.getLastFrameIndex();
		AnimationFrame[] patterns = new AnimationFrame[frameCount];

		for (int i = 0; i < frameCount; i++) {
			AnimationFrame indexFrame = animation.bone.toKeys(i + 1);
			patterns[i] = indexFrame;
		}

		Animation a = new Animation(patterns, file, animation.weight);
		a.retain();
		a.resetFrames();
		a.tryLoad();
		return a;
	}

}
