package animdata;

import com.badlogic.gdx.utils.Array;

import fi.braretec.utils.XmlElement;

/**
 * Base for tracks with a transform and visibility keys (TimePoints). A time without its own key
 * takes the flag of the last key at or before it.
 */
public abstract class AbstractTrack implements Track {
	protected final Array<TimePoint> keyframes;
	protected final Transform transform;
	protected int frameIndex;
	protected String name;

	public AbstractTrack(Keyframe a_startFrame) {
		//Create the transformations with initial frame at a_startFrame
		this.transform = new Transform(a_startFrame);
		// Scale starts at 1, so a transform that has not been loaded still has full size.
		this.transform.scaleX = 1.0f;
		this.transform.scaleY = 1.0f;

		this.keyframes = new Array<TimePoint>();

		//Make the visibilty start from the given frame
		this.frameIndex = a_startFrame.frame;
		this.keyframes.add(new TimePoint(this.frameIndex, true));
		this.keyframes.sort();

		// Initialize visibility key
		TimePoint vf = this.findKeyframe(this.frameIndex);
		if (vf != null)
			vf.enabled = true;
		else {
			this.keyframes.add(new TimePoint(this.frameIndex, true));
			this.keyframes.sort();
		}
	}

	/**
	 * Returns the flag of the last TimePoint at or before the given frame.
	 */
	private boolean flagBeforeFrame(int a_frame) {
		// With no keys left, the track keeps the visible state it starts with.
		if (this.keyframes.size == 0)
			return true;
		TimePoint previous = this.keyframes.first();
		for (TimePoint current : this.keyframes) {
			TimePoint vf = current;
			// The loop stops at the first key past the frame, so keys must be sorted by time for
			// the latest earlier key to be found.
			if (vf.time > a_frame)
				break;
			previous = vf;
		}
		return previous.enabled;
	}

	@Override
	public void update(Keyframe a_currentFrame) {
		// The parent is set before anything reads the transform for this frame.
		this.transform.setParent(a_currentFrame);

		int time = a_currentFrame.frame;
		//Look up the flag when no key exists at that time
		if (this.findKeyframe(time) == null) {
			this.flagBeforeFrame(time);
		}

		this.frameIndex = a_currentFrame.frame;
	}

	@Override
	public final void reset() {
		this.keyframes.clear();
	}

	@Override
	public void load(XmlElement a_root) {
		//Read the transform data 
		this.transform.load(a_root);

		// Read visibility keyframes from storage
		this.keyframes.clear();
		// Keys are added in stored order and sorted afterwards, since flagBeforeFrame relies on
		// time order.
		String[] keys = a_root.getAttribute("vf").split(",");
		for (String key : keys) {
			//Adds a new key according to the attribute value
			this.keyframes.add(new TimePoint(key));
		}
		this.keyframes.sort();

		// Read boneId from storage
		a_root.getInt("bi");

		//Read the boneID
		this.name = a_root.getAttribute("boid");
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onEnd() {
	}

	/**
	 * Matches exact times only and returns the first key with that time, or null.
	 */
	protected final TimePoint findKeyframe(int a_frame) {
		for (TimePoint vf : this.keyframes) {
			if (vf.time == a_frame)
				return vf;
		}
		return null;
	}

	/**
	 * A key at the exact time decides. Otherwise the last earlier key decides.
	 */
	protected final boolean isActiveAt(int time) {
		TimePoint vf = this.findKeyframe(time);
		if (vf != null)
			return vf.enabled;
		return this.flagBeforeFrame(time);
	}

	@Override
	public final Transform getTransform() {
		return this.transform;
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
