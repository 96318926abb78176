/*
 * Track that emits one particle showing an image rendered once from an Effect in the constructor.
 * The particle is placed by the track's transform relative to the keyframe being sampled, and the
 * inherited time-point keys decide when it appears.
 */
package animdata;

import animation2.AnimationElement;
import animation2.Effect;

public final class ImageTrack extends AbstractTrack {
	private AnimationElement texture;
	private Effect source;
	private int index;

	//Create the keyframe
	public ImageTrack(final Keyframe a_identity, final int a_index,
			final Effect a_effect) {
		super(a_identity);
		this.index = a_index;
		this.texture = a_effect.render();
		this.source = a_effect;
		// The keys set up by the superclass are replaced by one enabled key at frame 1, so the
		// track shows from frame 1 on until load replaces the keys.
		this.keyframes.clear();
		this.keyframes.add(new TimePoint(1, true));
	}

	@Override
	public final BoneParticle[] sample(final Keyframe a_currentFrame) {
		if (!this.isActiveAt(a_currentFrame.frame)) {
			return null;
		}

		final Keyframe previous = this.transform.parent;
		this.transform.setParent(a_currentFrame);

		final float x = this.transform.getX();
		final float y = this.transform.getY();

		final float sx = this.transform.getScaledX();
		final float sy = this.transform.getScaledY();
		final float r = this.transform.getRotation();

		final BoneParticle particle = new BoneParticle(x, y, r, sx, sy,
				this.texture);

		// Restoring the previous parent leaves the parent set by update in place for later calls.
		this.transform.setParent(previous);
		return new BoneParticle[] { particle };
	}

	@Override
	public final Track copy(final Keyframe a_start) {
		// The constructor renders a new image from the shared Effect; the keys and the transform,
		// including its parent reference, are then copied over from this track.
		final ImageTrack copy = new ImageTrack(a_start, this.index,
				this.source);

		copy.keyframes.clear();
		for (final TimePoint vf : this.keyframes) {
			copy.keyframes.add(vf.copy());
		}

		copy.transform.copyFrom(this.transform);
		return copy;
	}

	@Override
	public final int countFrames(final int a_time) {
		return this.texture != null && this.isActiveAt(a_time) ? 1 : 0;
	}
}
