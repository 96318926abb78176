package fi.braretec.framework.animation;

import com.badlogic.gdx.utils.Array;

import fi.braretec.utils.XmlNode;

/**
 * Keeps a sorted list of keys, each a frame index with an active flag. A frame without a key takes
 * the state of the nearest key before it.
 */
public abstract class BoneTimeline implements AnimationNode {
	protected final Transform value;
	
	protected final Array<FrameIndex> keys;
	protected boolean keyEnabled;
	protected int frameIndex;
	protected String name;
	private int boneIndex;
	
	public BoneTimeline(Keyframe frame) {
		value = new Transform(frame);
		value.scaleX = 1.0f;
		value.scaleY = 1.0f;
		
		keys = new Array<FrameIndex>();
		frameIndex = frame.index;
		
		// A new timeline starts with one active key at the given frame.
		addKey(frameIndex, true);
		setActive(true);
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public void setIndex(int index) {
		boneIndex = index;
	}
	
	@Override
	public void setFrame(Keyframe frame) {
		value.setParent(frame);
		updateActive(frame.index);
		frameIndex = frame.index;
	}
	
	private void updateActive(int frameIndex){
		FrameIndex k = findKey(frameIndex);	
		if(k != null) {
			keyEnabled = k.active;
		} else{
			keyEnabled = computeActive(frameIndex);
		}
	}
	
	/**
	 * Returns the state of the last key at or below frameIndex. A frame before the first key takes
	 * the first key's state, and a frame past the last key takes the last key's state. With keys 1 (on) and 5
	 * (off), frame 3 is on and frame 7 is off. Needs at least one key.
	 */
	private boolean computeActive(int frameIndex) {
		FrameIndex ck = keys.first();
		
		for(FrameIndex k : keys) {
			if(k.index > frameIndex) {
				return ck.active;
			}
			
			ck = k;
		}
		
		return ck.active;
	}
	
	protected FrameIndex findKey(int frameIndex) {
		for(FrameIndex k : keys) {
			if(k.index == frameIndex) {
				return k;
			}
		}
		
		return null;
	}
	
	protected boolean isActiveAt(int frameIndex) {
		FrameIndex k = findKey(frameIndex);	
		return k != null ? k.active : computeActive(frameIndex);
	}
	
	
	private void addKey(int index, boolean active) {
		FrameIndex k = new FrameIndex(index, active);
		keys.add(k);
		keys.sort();
	}
	
	/**
	 * Changes only an existing key at the current frame; no key is created.
	 */
	public void setActive(boolean active) {
		FrameIndex k = findKey(frameIndex);
		
		if(k != null) {
			k.active = active;
			
			// update active state
			updateActive(frameIndex);
		}
	}
	
	@Override
	public void setRepeatCount(int frameIndex) {
		// Adds an active key only when the frame has none, so repeated calls do not duplicate
		// keys.
		if(findKey(frameIndex) == null) {
			addKey(frameIndex, true);
		}
	}
	
	@Override
	public void reset() {
		keys.clear();
	}
	
	@Override
	public void load(XmlNode node) {
		// load basic values
		value.load(node);
		// Keys are replaced from the comma list in "vf" and are not re-sorted here, so the saved
		// order must be ascending for computeActive to work.
		keys.clear();
		
		String[] vals = node.getString("vf").split(",");
		
		// load enable flags for this object
		for(String s : vals) {
			FrameIndex k = new FrameIndex(s);
			keys.add(k);
		}
		
		boneIndex = node.getInt("bi");
		name = node.getString("boid");
	}

}
