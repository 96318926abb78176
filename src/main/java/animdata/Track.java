/*
 * Contract for an animation track: update follows the current keyframe, sample turns a frame into
 * particles, countFrames reports how many particles a frame yields, and load and copy create track
 * data.
 */
package animdata;

import fi.braretec.utils.XmlElement;

public interface Track {

	public abstract void update(Keyframe a_currentFrame);

	/**
	 * Removes all visibility keys.
	 */
	public abstract void reset();

	public abstract BoneParticle[] sample(Keyframe a_here);

	public abstract void onStart();

	public abstract String getName();

	public abstract void setName(String name);

	public abstract void onEnd();

	/**
	 * Reads the track from the given element.
	 */
	public abstract void load(XmlElement a_root);

	public abstract Transform getTransform();

	public abstract Track copy(Keyframe a_currentFrame);

	public abstract int countFrames(int a_time);
}
