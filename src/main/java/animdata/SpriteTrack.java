package animdata;

import animation2.ParticleEffectData;
import animation2.ParticleEmitter;

/**
 * Shows one emitter from a particle effect as a single particle placed by the track's transform.
 */
public final class SpriteTrack extends AbstractTrack {

	private ParticleEffectData widget;
	private ParticleEmitter image;
	private int tint;

	//Create the keyframe
	public SpriteTrack(final Keyframe a_identity, final int a_tint,
			final ParticleEffectData a_widget) {
		super(a_identity);
		//Set the widget
		this.widget = a_widget;
		//Set the emitter itself from the widget
		this.image = this.widget.createEmitter();
		this.tint = a_tint;

		//Replace the visibility keys with one enabled key at frame 1
		this.keyframes.clear();
		// One enabled key at frame 1 replaces the key added by the base constructor.
		this.keyframes.add(new TimePoint(1, true));
	}

	@Override
	public final BoneParticle[] sample(final Keyframe a_currentFrame) {
		//If not active at given time point
		if (!this.isActiveAt(a_currentFrame.frame)) {
			return null;
		}
		//Store parent for later restoration
		final Keyframe previous = this.transform.parent;
		this.transform.setParent(a_currentFrame);

		//Actual position is calculated from the transformation
		float x = this.transform.getX();
		float y = this.transform.getY();

		//Scales in x and y and rotation
		float scaleX = this.transform.getScaledX();
		float scaleY = this.transform.getScaledY();

		float rotation = this.transform.getRotation();

		//Constructs a particle for the given parameters.
		BoneParticle particle = new BoneParticle(x, y, rotation, scaleX, scaleY,
				this.image);

		//Restores the keyframe parent
		this.transform.setParent(previous);
		return new BoneParticle[] { particle };
	}

	@Override
	public final Track copy(final Keyframe a_start) {
		// The copy shares the same widget and tint, then takes this track's keys and transform.
		final SpriteTrack copy = new SpriteTrack(a_start, this.tint,
				this.widget);

		copy.keyframes.clear();
		for (final TimePoint vf : this.keyframes) {
			copy.keyframes.add(vf.copy());
		}

		copy.transform.copyFrom(this.transform);
		return copy;
	}

	@Override
	public final int countFrames(final int a_time) {
		// If we have one image and it is set to visible at a given time, 
		if (this.image != null && this.isActiveAt(a_time)) {
			//Return one
			return 1;
		} else
			return 0;
	}
}
