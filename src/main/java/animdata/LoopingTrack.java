package animdata;

import fi.braretec.utils.XmlElement;

/**
 * Plays a copy of one child bone inside its own wrapper bone. The outer frame is mapped onto the
 * child's key range, with optional wrap-around.
 */
public final class LoopingTrack extends AbstractTrack {
	private final Bone expandedTrack;
	private final Bone parentTrack;

	//Visibility flag. If image is not visible the flag is false.
	private boolean visible;
	//Index of the copied bone
	private final int index;
	//Start and end from the bone animation
	private int startFrame;
	private int endFrame;
	//Looping flag
	private boolean looping;

	public LoopingTrack(final Keyframe a_start, final int a_index,
			final Bone a_bone) {
		//Calls the superclass constructor with the parameters
		super(a_start);
		this.index = a_index;

		this.parentTrack = a_bone;
		//Copy the bone at the given index
		final Bone childTrack = a_bone.copy(a_index);

		//Create the new expanded track, where children are stored
		this.expandedTrack = new Bone();
		//Clear its keyframes
		this.expandedTrack.keyframes.clear();

		//Adds every keyframe from the child track to the expanded track
		for (final Keyframe kf : childTrack.keyframes) {
			// Each child key time also gets a key in the wrapper. A key with zero scale turns its
			// position into infinity or NaN below.
			this.expandedTrack.addKeyframe(kf.frame);
			//Divide positions by the scale
			kf.x /= kf.scaleX;
			kf.y /= kf.scaleY;
		}

		//Add the child to the expanded track
		this.expandedTrack.children.add(childTrack);
		childTrack.parent = this.expandedTrack;

		//Set the start and the end frame of the expanded track
		this.startFrame = this.expandedTrack.firstKeyId();
		this.endFrame = this.expandedTrack.lastKeyId();

		//Replace the visibility keys with one enabled key at frame 1
		this.keyframes.clear();
		// One enabled key at frame 1 replaces the key added by the base constructor.
		this.keyframes.add(new TimePoint(1, true));
	}

	//Find the correct frame
	private int findMappedFrame(final int absoluteFrame) {
		//flag states that if the given frame is being included
		if (!this.isActiveAt(absoluteFrame)) {
			// Inactive frames map to the range start and mark the track hidden. sample and
			// countFrames read visible right after this call.
			this.visible = false;
			return this.startFrame;
		}

		// startIndex becomes the time of the enabled key that opened the current enabled span.
		// E.g. keys 1 on, 10 off, 20 on with frame 25 give startIndex 20 and refFrame 5.
		int startIndex = 0;

		boolean previous = false;
		//Find the start of the enabled span containing the frame
		for (final TimePoint kf : this.keyframes) {
			final int currentTime = kf.time;

			if (absoluteFrame < currentTime) {
				break;
			}

			//Current flag at timepoint
			final boolean currFlag = kf.enabled;

			if (currFlag) {
				if (previous == false) {
					startIndex = currentTime;
				}
			}
			previous = currFlag;
		}

		//Mapped frame
		final int refFrame = absoluteFrame - startIndex;

		// The frame lies before the start of the span
		if (refFrame < 0) {
			this.visible = false;
			return this.startFrame;
		}
		this.visible = true;

		if (!this.looping) {
			// Without looping the frame stops at endFrame, e.g. startFrame 1, endFrame 12,
			// refFrame 15 give 12.
			return Math.min(this.endFrame, refFrame + this.startFrame);
		}

		//Wrap around within the looped range
		final int maxTime = Math.min(this.expandedTrack.lastKeyId(),
				this.endFrame);
		final int inBounds = this.startFrame + refFrame;

		// Exact multiples map to maxTime instead of 0, so results run from 1 to maxTime. E.g.
		// startFrame 1, maxTime 12: refFrame 11 gives 12, and refFrame 12 gives 1. A maxTime of 0
		// throws on the modulo.
		return inBounds % maxTime != 0 ? inBounds % maxTime : maxTime;
	}

	@Override
	public final void update(final Keyframe a_currentFrame) {
		super.update(a_currentFrame);
		//Map the frame to the time of the expanded track
		final int thisMapped = this.findMappedFrame(a_currentFrame.frame);

		//If a key exists at the current time point of the expanded track
		if (this.expandedTrack.hasKeyAt(thisMapped)) {
			this.expandedTrack.setKeyframe(thisMapped);
		} else {
			//Otherwise interpolate the keyframe at that time
			this.expandedTrack.applyKeyframeAt(thisMapped);
		}

	}

	@Override
	public final BoneParticle[] sample(final Keyframe a_currentFrame) {
		//Map the frame to the time of the expanded track
		final int thisMapped = this.findMappedFrame(a_currentFrame.frame);

		//Not visible, return with nothing
		if (!this.visible) {
			return null;
		}
		//Set parent to be the current frame for transforms
		final Keyframe previous = this.transform.parent;
		this.transform.setParent(a_currentFrame);

		if (this.expandedTrack.hasKeyAt(thisMapped)) {
			this.expandedTrack.setKeyframe(thisMapped);
		} else
			this.expandedTrack.applyKeyframeAt(thisMapped);

		//Apply translation, scale, rotation and color of the transform
		this.expandedTrack.translate(this.transform.getX(),
				this.transform.getY());
		this.expandedTrack.scale(this.transform.getScaledX(),
				this.transform.getScaledY());
		this.expandedTrack.rotate(this.transform.getRotation());
		this.expandedTrack.getCurrent().setColor(this.transform.getColor());

		this.expandedTrack.freeKeyframe();

		// The array is sized by countParticles for the mapped frame and filled from index 0.
		final BoneParticle[] particles = new BoneParticle[this.expandedTrack
				.countParticles(thisMapped)];
		this.expandedTrack.fillEffectParticles(particles, 0);
		this.transform.setParent(previous);
		return particles;
	}

	@Override
	public final void load(final XmlElement a_root) {
		super.load(a_root);
		// Looping defaults to on when "l" is missing. "sf" and "se" default to the range taken
		// from the copied bone.
		this.looping = a_root.getIntValue("l", 1) == 1;
		this.startFrame = a_root.getIntValue("sf", this.startFrame);
		this.endFrame = a_root.getIntValue("se", this.endFrame);
	}

	@Override
	public final Track copy(final Keyframe a_start) {
		// The copy rebuilds its bone copy from the same parent bone and index. It then takes this
		// track's keys, transform, looping flag and range.
		final LoopingTrack copy = new LoopingTrack(a_start, this.index,
				this.parentTrack);

		copy.keyframes.clear();
		//Timepoints copy of
		for (final TimePoint vf : this.keyframes) {
			copy.keyframes.add(vf.copy());
		}

		copy.transform.copyFrom(this.transform);

		copy.looping = this.looping;
		copy.startFrame = this.startFrame;
		copy.endFrame = this.endFrame;

		return copy;
	}

	@Override
	public final int countFrames(final int a_time) {
		final int thisMapped = this.findMappedFrame(a_time);
		// Zero whenever the mapped frame is hidden.
		return this.visible ? this.expandedTrack.countParticles(thisMapped) : 0;
	}
}
