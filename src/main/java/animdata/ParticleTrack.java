/*
 * Wraps a SpriteAnimation in a looping SpriteActor. While the track is active, it emits the parts
 * of the animation's frame at time 0, each moved into the bone's space through the track
 * transform. Nothing is emitted on the frame of the last time point. countFrames applies the same
 * tests, so array sizing matches sampling. Copies share the same animation object.
 */
package animdata;

import com.badlogic.gdx.math.Vector2;

import app.assets.TextureFrame;
import app.scroll.SpriteActor;
import fi.braretec.utils.XmlElement;
import geometry.VectorMath;

/**
 * a particle-track repeats a SpriteActor animation
 *
 */
public final class ParticleTrack extends AbstractTrack {

	private SpriteActor source;
	
	public ParticleTrack(Keyframe boneformParent, SpriteAnimation anim) {
		super(boneformParent);
		
		// Looping is set on the passed animation itself, which copy reuses.
		anim.setLooping(true);
		
		this.source = new SpriteActor(anim);
		
		keyframes.clear();
		keyframes.add(new TimePoint(1, true));
	}

	/*
	 * create a set of bone particles for the first frame of the animation,
	 * transformed by the given parent keyframe.
	 */
	@Override
	public final BoneParticle[] sample(final Keyframe parentTransform) {
		if (!isActiveAt(parentTransform.frame))
			return null;

		final TimePoint lastKeyframe = keyframes.get(keyframes.size - 1);
		// At the last time point's frame nothing is emitted; countFrames returns 0 there too.
		if (lastKeyframe.time == parentTransform.frame) {
			return null;
		}

		SpriteAnimation sa = source.getAnimation();

		final Keyframe oldBoneForm = transform.parent;
		transform.setParent(parentTransform);

		// Time is fixed at 0, so the animation does not advance with the bone's frame.
		Frame frame = sa.frameAt(0.0f);

		BoneParticle[] pc = new BoneParticle[frame.parts.length];

		final float parentX = transform.getX();
		final float parentY = transform.getY();
		final float parentScaleX = transform.getScaledX();
		final float parentScaleY = transform.getScaledY();
		final float parentRotation = transform.getRotation();

		BoneParticle[] arr = frame.parts;
		int x = 0;
		for (final BoneParticle part : arr) {

			final TextureFrame frame2 = part.image;
			final float xscale = part.scaleX * parentScaleX;
			final float yscale = part.scaleY * parentScaleY;

			// The shared scratch vector is read back into locals before the next iteration
			// overwrites it.
			final Vector2 p = VectorMath.scratch;
			// Each part's offset is scaled, then rotated, then translated. With part (10,0), scale
			// 2, rotation 90 and parent (5,5): (20,0) becomes (0,20), which becomes (5,25).
			p.x = part.x * parentScaleX;
			p.y = part.y * parentScaleY;

			if (parentRotation != 0) {
				p.rotateDeg(parentRotation);
			}

			final float ptx = p.x + parentX;
			final float pty = parentY + p.y;

			float rotation = part.rotation + parentRotation;

			// A mirrored parent negates the part's own rotation so it turns in the mirrored
			// direction.
			if (parentScaleX < 0) {
				rotation = -part.rotation + parentRotation;
			}

			pc[x++] = new BoneParticle(ptx, pty, rotation, xscale, yscale,
					frame2, part.color);
		}

		transform.setParent(oldBoneForm);

		return pc;
	}

	@Override
	public final void setName(String name) {
		// The actor's name is kept in step with the track's name.
		this.name = name;
		if (name != null) {
			source.setName(name);
		}
	}

	@Override
	public final void load(XmlElement effectElement) {
		// Once the base load has read the name, it is passed on to the actor.
		super.load(effectElement);
		if (name != null) {
			source.setName(name);
		}
	}

	@Override
	public final Track copy(Keyframe parent) {
		// The new track wraps the same SpriteAnimation instance, and the time points and transform
		// are copied.
		AbstractTrack t = new ParticleTrack(parent, source.getAnimation());

		t.keyframes.clear();
		for (TimePoint p : keyframes) {
			t.keyframes.add(p.copy());
		}

		t.transform.copyFrom(transform);

		return t;
	}

	@Override
	public final int countFrames(int time) {
		if (!isActiveAt(time))
			return 0;
		
		// The count is the number of parts in the frame at time 0, under the same conditions as
		// sample.
		final TimePoint lastKeyframe = keyframes.get(keyframes.size - 1);
		if (lastKeyframe.time == time) {
			return 0;
		}
		
		SpriteAnimation sa = source.getAnimation();

		Frame frame = sa.frameAt(0.0f);
		
		return frame.parts.length;
	}

}
