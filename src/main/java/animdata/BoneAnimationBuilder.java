/*
 * Turns a bone tree into a SpriteAnimation by building one pose for each frame, from 1 up to the
 * root's last keyframe, at a speed that starts at 0.2.
 */
package animdata;

/**
 * builds bones into a SpriteAnimation
 *
 */
public final class BoneAnimationBuilder {
	private final Bone bone;
	private final String name;

	private float speed;

	public BoneAnimationBuilder(Bone bone, String name) {
		this.bone = bone;
		this.speed = 0.2f;
		this.name = name;
	}

	public final SpriteAnimation toAnimation() {

		// The current frame is set again afterwards with setKeyframe, which re-updates tracks from
		// the stored keys.
		final int currentKeyframe = bone.getCurrent().frame;
		final int lastKeyframe = bone.lastKeyId();

		// Frames are numbered from 1, so a last key of 10 yields ten poses, with pfs[0] holding
		// frame 1.
		final Frame[] pfs = new Frame[lastKeyframe];
		for (int i = 0; i < pfs.length; i++) {
			pfs[i] = bone.buildPose(i + 1);
		}

		bone.setKeyframe(currentKeyframe);

		final SpriteAnimation anim = new SpriteAnimation(pfs, name, speed);

		return anim;
	}

	@Override
	public final String toString() {
		return "bone anim:" + name + " data:\n" + bone.toString();
	}

	public final Bone getBone() {
		return bone;
	}

	public final void setSpeed(final float speed) {
		this.speed = speed;
	}

}
