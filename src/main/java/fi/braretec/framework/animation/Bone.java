/*
 * Holds one bone of a 2D skeleton: a sorted list of keyframes, the timelines drawn from it, and
 * child bones whose keyframes share its frame indices. Selecting or interpolating a frame links
 * each child's keyframe to the parent's, updates timelines and the listener, and recurses, so
 * world transforms cascade down the tree. Trees are built with loadChildBones, filled by loadFrom
 * and loadTimelines, and written as XML by toString. toKeys flattens every bone's sprites at one
 * frame into an AnimationFrame.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.animation.BoneAnimation.InterpolateMode;
import fi.braretec.framework.assets.AnimationFrame;
import fi.braretec.framework.assets.AtlasRegion;
import fi.braretec.framework.assets.GameTexture;
import fi.braretec.framework.assets.Library;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlNode;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 *  Defines a 2d skeleton bone.
 *  A tree structure of bones is used to render a sprite
 *  based skeleton animation.
 *  
 */
public class Bone {
	/**
	 * addFrame sorts after each insert; findFrameBefore, findFrameAfter and getLastFrameIndex
	 * assume ascending index.
	 */
	final Array<Keyframe> frames;
	final Array<Bone> children;
	Bone parent;
	
	/**
	 * Timelines driven by this bone's current frame; addTimeline and addFrame give each one a key
	 * per frame index.
	 */
	private final Array<AnimationNode> timelines;
	private Keyframe currentFrame;
	/**
	 * Searched by findBone and given to each timeline by addTimeline; loadFrom and parseChildBones
	 * read it from XML.
	 */
	private int id;
	
	/**
	 * Locale.US keeps '.' as the decimal separator whatever the device locale, and "#.##" writes
	 * at most two decimals, so 1.2345 is saved as 1.23.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("#.##",DecimalFormatSymbols.getInstance(Locale.US));
	
	private InterpolateMode interpolation;
	private String boneId;
	
	private Positionable listener;
	private boolean locked;
	
	/**
	 * A new bone starts with one keyframe at index 1, which becomes its current frame.
	 */
	public Bone() {
		frames = new Array<Keyframe>();
		children = new Array<Bone>();
		timelines = new Array<AnimationNode>();
		
		addFrame(1);
		// default behavior
		interpolation = InterpolateMode.Linear;
		locked = false;
	}
	
	public void addFrame(int index) {
		Keyframe k = new Keyframe(index);
		frames.add(k);
		
		// default scale
		k.setScale(1.0f, 1.0f);
		
		// select first created frame as current
		if(currentFrame == null)
			currentFrame = k;
		
		for(AnimationNode n : timelines)
			n.setRepeatCount(k.index);
		
		// recursively add frames for each child bone
		for(Bone b : children)
			b.addFrame(index);
		
		// Sorting last keeps the list ascending when a lower index is added: frames 1,5 plus 3
		// give 1,3,5.
		sortFrames();
	}
	
	/**
	 * Attaches child and rebuilds its keyframes on this bone's indices, dropping its old frames
	 * and timeline keys. It does not set child.parent; setParent does that.
	 */
	public void addChild(Bone child) {
		// do not add again
		if(children.contains(child, true))
			return;
		
		children.add(child);
		// reset child frames to this bone
		child.removeFrames();
		
		for(Keyframe k : frames) {
			child.addFrame(k.index);
		}
	}
	
	/**
	 * Writes a "b" element with id, interpolation name and optional bid, a "pos" element of
	 * keyframes and a "c" element of child bones; loadFrom reads the same layout.
	 */
	private static void writeBone(Bone b, XmlNode root) {
		XmlNode n = root.addChild("b");
		n.setAttribute("id", b.id);
		n.setStringAttribute("inter",b.interpolation.toString());
		
		if(b.boneId != null && !b.boneId.equals("")) {
			n.setStringAttribute("bid",b.boneId);
		}
		
		if(b.frames.size > 0) {
			XmlNode child = n.addChild("pos");
			for(Keyframe frame : b.frames) {
				frame.save(child, decimalFormat);
			}
		}
		
		if(b.children.size > 0) {
			XmlNode child = n.addChild("c");
			for(Bone bi : b.children) {
				writeBone(bi, child);
			}
		}
	}
	
	/**
	 * Attaches child under this bone. When the frame counts differ, addChild rebuilds the child's
	 * keyframes on this bone's indices; with equal counts its frames are kept. Then the back
	 * reference is set and the child selects this bone's current index.
	 */
	public void setParent(Bone child) {
		// do not add again
		if(children.contains(child, true) ) {
			return;
		}
		
		if(child.frames.size != frames.size) {
			addChild(child);
		} else{
			children.add(child);
		}
		
		// set parent back reference and selected
		// current frame
		child.parent = this;
		child.selectFrame(currentFrame.index);
		child.currentFrame.setParent(currentFrame);
	}
	
	/**
	 * 	Removes all frames from bone and resets
	 *  its timelines.
	 */
	private void removeFrames() {
		frames.clear();
		currentFrame = null;
		
		for(AnimationNode a : timelines) {
			a.reset();
		}
	}
	
	
	/**
	 * Passes the value to the current keyframe's setRotation, then updates listeners down the
	 * subtree.
	 */
	public void setFrameTime(float time) {
		currentFrame.setRotation(time);
		notifyListener();
	}
	
	/**
	 * Sets the current keyframe's scale and pushes world scale to listeners down the subtree.
	 */
	public void setFramePosition(float x, float y) {
		currentFrame.setScale(x, y);
		notifyPosition();
	}
	
	/**
	 * Sets the current keyframe's position and pushes world positions to listeners down the
	 * subtree.
	 */
	public void offsetFrame(float x, float y) {
		currentFrame.setPosition(x, y);
		notifyListener();
	}
	
	/**
	 * Children are notified too, because their world positions follow this bone's.
	 */
	public void notifyListener() {
		if(listener != null) {
			listener.moveTo(currentFrame.getWorldX(), currentFrame.getWorldY(), currentFrame);
		}
		
		for(Bone b : children) {
			b.notifyListener();
		}
	}
	
	private void notifyPosition() {
		if(listener != null) {
			listener.moveTo(currentFrame.getWorldScaleX(), currentFrame.getWorldScaleY());
		}
		
		for(Bone b : children) {
			b.notifyPosition();
		}
	}
	
	public Keyframe getCurrentFrame() {
		return currentFrame;
	}
	
	public void loadChildBones(XmlNode root) {
		parseChildBones(root, this);
	}
	
	/**
	 * Highest index, since frames are sorted; an empty list makes get throw.
	 */
	public int getLastFrameIndex() {
		return frames.get(frames.size - 1).index;
	}
	
	/**
	 * Each element names a bone in this subtree by "bi". With an "a" texture it becomes a
	 * nine-patch when "lv" is present, else a single sprite. Otherwise the bone animation named by
	 * "an" is loaded, and used as a sprite group when "bu" is 1, else cached. Elements without bi,
	 * or naming an unknown bone, are skipped.
	 */
	public void loadTimelines(XmlNode root) {
		if(root.hasChildren()) {
			List<? extends XmlNode> ch = root.getChildren();
			for(XmlNode c : ch) {
				AnimationNode data = null;
				int boneIndex = c.getInt("bi", -1);
				if(boneIndex == -1) continue;
				Bone b = findBone(boneIndex);
				
				if(b == null) {
					System.out.println("did not find bone:" + boneIndex);
					continue;
				}
				
				// create new bone animation and parse contents
				int patch = c.getInt("a", -1);
				if(patch != -1) {
					GameTexture gt = BaseGame.assetStore.getTexture(patch);
					
					// load ninepatch information
					int layerIndex = c.getInt("lv",-1);
					if(layerIndex != -1) {
						data = new NinePatchAnimation(gt, b.currentFrame);
					} else{
						data = new SingleSpriteAnimation(gt, b.currentFrame);
					}
				} else{
					String boneAnim = c.getString("an");
					
					BoneAnimation bAnim = Library.loadBoneAnimation(boneAnim, false);
					int buffered = c.getInt("bu",0);
					
					if(buffered == 1) {
						data = new SpriteGroupAnimation(b.currentFrame, bAnim.createData());
					} else{
						data = new CachedAnimation(b.currentFrame, 0, bAnim.getBone());
					}
				}
					
				if(data != null) {
					// addTimeline gives the timeline its bone index and frame keys before load
					// reads the element's own values.
					b.addTimeline(data);
					data.load(c);
				}
			}
		}
	}
	
	/**
	 * countKeys sizes the array before collectKeysForFrame fills it, so both must agree on each
	 * timeline's sprite count.
	 */
	public AnimationFrame toKeys(int frame) {
		AtlasRegion[] sprites = new AtlasRegion[countKeys(frame)];
		collectKeysForFrame(sprites, 0, frame, null);
		return new AnimationFrame(sprites);
	}
	
	/**
	 * Writes the sprites of every timeline at each bone's current frame, depth first, starting at
	 * index, and returns the next free slot; the caller must size the array.
	 */
	public int collectKeys(AtlasRegion[] sprites, int index) {
		for(AnimationNode n : timelines) {
			AtlasRegion[] sp = n.getSprites(currentFrame);
			if(sp != null) {
				for(AtlasRegion k : sp) {
					sprites[index] = k;
					index++;
				}
			}
		}
		
		// recurse children
		for(Bone b : children) {
			index = b.collectKeys(sprites, index);
		}
		
		return index;
	}
	
	/**
	 * Interpolates this bone at frame between its nearest keys, links the result to the parent's
	 * interpolated frame and updates the world transform before asking timelines for sprites. That
	 * frame becomes the parent for the children, so their positions follow this bone's.
	 */
	private int collectKeysForFrame(	AtlasRegion[] sprites, 
										int index, 
										int frame, 
										Keyframe parent) {
		Keyframe before = findFrameBefore(frame);
		Keyframe after = findFrameAfter(frame);
		Keyframe f = null;
		
		if(before != null && after != null) {
			f = Keyframe.interpolate(frame, before, after, interpolation);
			f.setParent(parent);
			f.updateWorld();
			
			for(AnimationNode n : timelines) {
				AtlasRegion[] sp = n.getSprites(f);
				if(sp != null) {
					for(AtlasRegion k : sp) {
						sprites[index] = k;
						index++;
					}
				}
			}
		}
		
		// recurse children
		for(Bone b : children) {
			index = b.collectKeysForFrame(sprites, index, frame, f);
		}
		
		return index;
	}
	
	/**
	 * Only an exact index match is selected. On a match the listener gets world position and
	 * scale, timelines move to the frame, and children select the same index; otherwise the known
	 * indices are printed and nothing changes.
	 */
	public void selectFrame(int index) {
		// select frame from timeline
		boolean found = false;
		for(Keyframe f : frames) {
			if(f.index == index) {
				found = true;
				currentFrame = f;
				
				if(parent != null) {
					currentFrame.setParent(parent.currentFrame);
				}
				break;
			}
		}
		
		if(found) {
			// select frame for timeline elements
			if(listener != null) {
				listener.moveTo(currentFrame.getWorldX(), currentFrame.getWorldY(), currentFrame);
				listener.moveTo(currentFrame.getWorldScaleX(), currentFrame.getWorldScaleY());
			}
			
			for(AnimationNode n : timelines) {
				n.setFrame(currentFrame);
			}
			
			// select current item on managed children
			for(Bone b : children) {
				b.selectFrame(index);
			}
		} else{
			System.out.println(index + " not found. have:");
			for(Keyframe k : frames) {
				System.out.print(k.index + ",");
			}
			System.out.print("\n");
		}
	}
	
	/**
	 * The bone id becomes the timeline's index, and one key is added for each existing frame
	 * index.
	 */
	public void addTimeline(AnimationNode data) {
		timelines.add(data);
		data.setIndex(id);
		
		for(Keyframe f : frames) {
			data.setRepeatCount(f.index);
		}
	}
	
	public boolean hasFrame(int frameId) {
		boolean success = false;
		for(Keyframe k : frames) {
			if(k.index == frameId) {
				success = true;
				break;
			}
		}
		return success;
	}
	
	private void sortFrames() {
		frames.sort();
	}
	
	/**
	 * Sums timeline sprite counts at frameIndex over the whole subtree; toKeys uses it to size its
	 * array.
	 */
	final int countKeys(int frameIndex) {
		int i = 0;
		
		// count keys for this bone at the given frame
		for(AnimationNode n : timelines) {
			i += n.getSpriteCount(frameIndex);
		}
		
		for(Bone b : children) {
			i += b.countKeys(frameIndex);
		}
		
		return i;
	}
	
	/**
	 * Returns the last frame with index <= frameIndex, or the first frame when all are later. With
	 * frames 1,5,9: 3 gives 1, 9 gives 9 and 0 gives 1.
	 */
	private Keyframe findFrameBefore(int frameIndex){
		Keyframe nb = frames.first();
		for(Keyframe f : frames) {
			if(frameIndex >= f.index) {
				nb = f;
			}
		}
		
		return nb;
	}
	
	/**
	 * Returns the first frame with index > frameIndex, or the last frame when none is later. With
	 * frames 1,5,9: 3 gives 5, and 9 or 12 give 9.
	 */
	private Keyframe findFrameAfter(int frameIndex){
		for(Keyframe f : frames) {
			if(f.index > frameIndex) {
				return f;
			}
		}
		
		return frames.get(frames.size - 1);
	}
	
	/**
	 * The world transform is recomputed before listeners are told, so they receive the updated
	 * coordinates.
	 */
	public void refresh() {
		currentFrame.updateWorld();
		notifyListener();
		
		for(Bone b : children) {
			b.refresh();
		}
	}
	
	/**
	 * The copy is reselected on this bone's current index, which relinks keyframe parents and
	 * timelines down the copied tree.
	 */
	public Bone copy(int frameIndex, boolean withAnimations) {
		Bone b = copyBone(null, frameIndex, withAnimations);
		b.selectFrame(currentFrame.index);
		return b;
	}
	
	/**
	 * The constructor's default frame is cleared, so the copy holds only copies of this bone's
	 * frames. Timelines and children are copied only when animated is true, and a timeline whose
	 * copyWith returns null is left out.
	 */
	private Bone copyBone(Bone parent, int frameIndex, boolean animated){
		Bone bone = new Bone();
		bone.parent = parent;
		bone.frames.clear();
		bone.interpolation = this.interpolation;
		bone.boneId = this.boneId;
		
		for(Keyframe f : frames) {
			Keyframe copy = f.copy();
			
			if(parent != null) {
				copy.parent = parent.getCurrentFrame();
			} else{
				copy.parent = null;
			}
			
			bone.frames.add(copy);
		}
		
		// copy timelines
		bone.timelines.clear();
		if(animated) {
			for(AnimationNode n : timelines) {
				AnimationNode copy = n.copyWith(bone.frames.get(0));
				
				if(copy != null) {
					copy.setName(n.getName());
					bone.timelines.add(copy);
				}
			}
			
			// copy children
			for(Bone b : children) {
				Bone copy = b.copyBone(bone, frameIndex, animated);
				bone.children.add(copy);
			}
		}
		return bone;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Reads the layout written by writeBone. Child bones are matched by id through findBone, so
	 * they must already exist, for example from loadChildBones; unknown ids are skipped. A "pos"
	 * element replaces all frames and selects the first.
	 */
	public void loadFrom(XmlNode node) {
		if(node.hasChildren()) {
			String inter = node.getString(	"inter", 
										InterpolateMode.Linear.toString());
			
			interpolation = InterpolateMode.valueOf(inter);
			boneId = node.getString("bid");
			id = node.getInt("id");
			
			// parse positions
			XmlNode child = node.getChild("pos");
			if(child != null && child.hasChildren()) {
				frames.clear();
				List<? extends XmlNode> poss = child.getChildren();
				for(XmlNode p : poss) {
					Keyframe k = new Keyframe(p);
					frames.add(k);
				}
				
				currentFrame = frames.first();
			}
			
			child = node.getChild("c");
			if(child != null && child.hasChildren()) {
				List<? extends XmlNode> boness = child.getChildren();
				for(XmlNode bo : boness) {
					if(!bo.getName().equals("b")) {
						continue;
					}
					
					int boneId = bo.getInt("id");
					Bone b = findBone(boneId);
					
					if(b != null) {
						b.loadFrom(bo);
					}
				}
			}
		}
	}
	
	/**
	 * Depth-first search of this bone and its subtree; returns the first match, or null.
	 */
	public Bone findBone(int id) {
		if(this.id == id) {
			return this;
		}
		
		// recurse children
		for(Bone b : children) {
			Bone ret = b.findBone(id);
			if(ret != null) {
				return ret;
			}
		}
		
		return null;
	}
	
	/**
	 * Creates a bone for each element under "c", attaches it with setParent so it takes the
	 * parent's frame indices, sets its id and recurses. A parent with frames 1 and 5 gives each
	 * new bone frames 1 and 5, because the new bone's single frame differs in count.
	 */
	private static void parseChildBones(XmlNode node, Bone parent) {
		if(node.hasChildren()) {
			XmlNode child = node.getChild("c");
			if(child != null) {
				List<? extends XmlNode> boness = child.getChildren();
				for(XmlNode bo : boness) {
					// create bone and set parent
					// parent sets child
					Bone b = new Bone();
					parent.setParent(b);
					b.setId(bo.getInt("id"));
					
					if(bo.hasChildren()) {
						parseChildBones(bo, b);
					}
				}
			}
		}
	}
	
	/**
	 * Unlike removeFrames, this leaves timeline keys untouched.
	 */
	public void resetFrames() {
		frames.clear();
		currentFrame = null;
	}
	
	public void setFrame(int index) {
		setFrameAt(index, null);
	}
	
	/**
	 * Interpolates like collectKeysForFrame, but the result becomes the current frame and is
	 * pushed to the listener and timelines. Children are always visited, with a null parent frame
	 * when none was built.
	 */
	private void setFrameAt(int index, Keyframe parent) {
		Keyframe before = findFrameBefore(index);
		Keyframe after = findFrameAfter(index);
		Keyframe f = null;
		
		if(before != null && after != null) {
			f = Keyframe.interpolate(index, before, after, interpolation);
			f.setParent(parent);
			f.updateWorld();
			
			currentFrame = f;
			
			if(listener != null) {
				listener.moveTo(currentFrame.getWorldX(), currentFrame.getWorldY(), currentFrame);
				listener.moveTo(currentFrame.getWorldScaleX(), currentFrame.getWorldScaleY());
			}
			
			for(AnimationNode n : timelines) {
				n.setFrame(currentFrame);
			}
		}
		
		// recursively set frame for child bones
		for(Bone b : children) {
				b.setFrameAt(index, f);
		}
	}
	
	@Override
	public String toString() {
		XmlNode n = FastXMLReader.parse("<bone/>");
		Bone.writeBone(this, n);
		return n.toString();
	}
}
