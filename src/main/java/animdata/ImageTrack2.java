/*
 * A track that yields one image particle per sampled frame while it is active, placed through its
 * transform relative to the sampled keyframe. It starts with a single enabled time point at frame
 * 1.
 */
package animdata;

import app.assets.TextureFrame;

public final class ImageTrack2 extends AbstractTrack {

	private TextureFrame image;

	public ImageTrack2(final TextureFrame image, final Keyframe parent) {
		super(parent);

		this.image = image;

		keyframes.clear();
		keyframes.add(new TimePoint(1, true));
	}

	@Override
	public final BoneParticle[] sample(final Keyframe bone) {
		if (!isActiveAt(bone.frame)) {
			return null;
		}

		// The transform is re-parented to the sampled keyframe only while values are read, and the
		// previous parent is restored afterwards.
		Keyframe oldBone = transform.parent;
		transform.setParent(bone);

		float x = transform.getX();
		float y = transform.getY();
		float sx = transform.getScaledX();
		float sy = transform.getScaledY();
		float rot = transform.getRotation();
		float color = transform.getColor();

		BoneParticle bc = new BoneParticle(x, y, rot, sx, sy, image, color);

		transform.setParent(oldBone);

		return new BoneParticle[] { bc };
	}

	@Override
	public final Track copy(Keyframe parent) {
		// The time points and the transform are copied into a new track bound to the given parent.
		AbstractTrack t = new ImageTrack2(image, parent);

		t.keyframes.clear();
		for (TimePoint p : keyframes) {
			t.keyframes.add(p.copy());
		}

		t.transform.copyFrom(transform);

		return t;
	}

	@Override
	public final int countFrames(int frame) {
		// This must match sample: 1 when active and 0 otherwise, because buildPose sizes its array
		// from this count.
		if (isActiveAt(frame)) {
			return 1;
		}
		return 0;
	}
}
