/*
 * A tree of bones in which each bone holds keyframes, attached effect tracks and child bones, and
 * most operations recurse from a bone down through its children. load reads keyframes from XML and
 * fills in missing frames, loadAssets attaches tracks to bones found by id, and setKeyframe or
 * applyKeyframeAt pose each bone with its parent's keyframe as the parent transform. buildPose
 * first sizes an array with countParticles and then fills it depth first with fillBoneParticles.
 * toString writes world positions and track offsets back out as XML.
 */
package animdata;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.NumberUtils;

import app.assets.TextureFrame;
import app.core2.GameApplication;
import fi.braretec.framework.animation.BoneAnimation.InterpolateMode;
import fi.braretec.utils.Config;
import fi.braretec.utils.XmlElement;

import animation2.Effect;
import animation2.ParticleEffectData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Bone {
	/**
	 * The "#.##" pattern keeps at most two fraction digits and drops trailing zeros, e.g. 3.14159
	 * gives "3.14" and 2.0 gives "2". US symbols keep the decimal separator a dot whatever the
	 * default locale is.
	 */
	private final static DecimalFormat FORMATTER;

	static {
		DecimalFormat formatter;
		try {
			DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.US);
			formatter = new DecimalFormat("#.##", symbol);
		} catch (Exception e) {
			// If building US symbols throws, the default locale's symbols are used instead.
			formatter = new DecimalFormat("#.##");
		}

		FORMATTER = formatter;
		new Color();
	}

	/**
	 * Writes this bone's track particles and then each child's, depth first, starting at index,
	 * and returns the next free index. The interpolated keyframe becomes the children's parent
	 * transform, and children get null when no pose was built. Unlike applyKeyframe, no bone's
	 * current keyframe is assigned.
	 */
	private final int fillBoneParticles(BoneParticle[] arr, int index,
			final int frame, final Keyframe parent) {

		// low is the last key at or before frame, and high is the first key after it, or the last
		// key. With keys 1, 5 and 10 at frame 7, low is 5 and high is 10; at frame 12 both are 10.
		final Keyframe low = keyAtOrBefore(frame);
		final Keyframe high = nextKeyAfter(frame);

		Keyframe abs = null;
		if (low != null && high != null) {

			abs = Keyframe.interpolate(frame, low, high, interpolateMode);
			abs.setParent(parent);
			Keyframe.updateWorld(abs);

			for (Track se : effects) {
				final BoneParticle[] sparticles = se.sample(abs);
				if (sparticles != null) {
					for (final BoneParticle part : sparticles) {
						// There is no bounds check here, so arr must already be sized by
						// countParticles(frame) for the same frame.
						arr[index++] = part;
					}
				}
			}
		}

		for (Bone sub : children) {
			index = sub.fillBoneParticles(arr, index, frame, abs);
		}

		return index;
	}

	/**
	 * The packed float is unpacked to an int whose bytes, from low to high, are red, green, blue
	 * and alpha, each scaled to 0..1. For example, 0xFF0000FF gives r=1, g=0, b=0, a=1.
	 */
	public static Color toColor(float floatBits) {
		int color = NumberUtils.floatToIntColor(floatBits);

		float r = ((color & 0xFF)) / 255f;
		float g = ((color >>> 8) & 0xFF) / 255f;
		float b = ((color >>> 16) & 0xFF) / 255f;
		float a = ((color >>> 24) & 0xFF) / 255f;

		return new Color(r, g, b, a);
	}

	/**
	 * keyAtOrBefore, nextKeyAfter and lastKeyId depend on this list being in ascending frame
	 * order, so it is sorted after every insertion.
	 */
	final Array<Keyframe> keyframes = new Array<Keyframe>();

	/**
	 * The pose that translate, rotate, scale, fillEffectParticles and saveBones act on, and that
	 * children use as their parent transform.
	 */
	private Keyframe current;

	private final Array<Track> effects = new Array<Track>();

	final Array<Bone> children = new Array<Bone>();

	Bone parent;

	private String name;
	private int boneId;

	private InterpolateMode interpolateMode;

	/**
	 * A new bone starts with a single keyframe at frame 1, which becomes current.
	 */
	public Bone() {
		addKeyframe(1);
		interpolateMode = InterpolateMode.Linear;
	}

	// this fills the positions of a whole bone structure
	private void applyKeyframe(int frame, final Keyframe parentTransform) {
		// When a pose is built it is stored as current and pushed to every track. When no pose is
		// built, the children receive a null parent transform.
		final Keyframe low = keyAtOrBefore(frame);
		final Keyframe high = nextKeyAfter(frame);

		Keyframe absKeyframe = null;
		if (low != null && high != null) {

			absKeyframe = Keyframe.interpolate(frame, low, high,
					interpolateMode);

			absKeyframe.setParent(parentTransform);

			Keyframe.updateWorld(absKeyframe);

			this.current = absKeyframe;
			for (Track se : effects) {

				se.update(current);

			}
		}

		for (Bone b : children) {
			b.applyKeyframe(frame, absKeyframe);
		}
	}

	/**
	 * An element without children leaves the bone unchanged. The "inter" value must name an
	 * InterpolateMode constant, or valueOf throws.
	 */
	public final void load(final XmlElement element, int[] presentFrames) {
		if (!element.hasChildren()) {
			return;
		}

		final String iMode = element.getString("inter", null);
		if (iMode != null) {
			interpolateMode = InterpolateMode.valueOf(iMode);
		}

		this.name = element.getAttribute("bid");
		this.boneId = element.getInt("id");

		final XmlElement pos = element.getChild("pos");
		if (pos != null && pos.hasChildren()) {
			// The loaded keys replace the default frame-1 key, and the first loaded key becomes
			// current.
			keyframes.clear();

			for (final XmlElement kchild : pos.getFirstChild()) {
				keyframes.add(new Keyframe(kchild));
			}

			current = keyframes.first();

		}

		// copy the nearest earlier keyframe to every present frame that has none
		boolean addedKeyFrames = false;
		// For example, with keys 1 and 10 and presentFrames {1, 5, 12}, frame 5 gets a copy of key
		// 1 and frame 12 a copy of key 10. A frame before the first key gets nothing.
		for (int i : presentFrames) {

			Keyframe present = null;
			for (Keyframe k : keyframes) {
				if (k.frame == i) {
					present = k;
					break;
				}
			}

			if (present == null) {
				Keyframe prev = null;
				for (Keyframe k : keyframes) {
					if (k.frame < i) {
						// Because the test is <=, the later of two keys with equal frames in the
						// list wins.
						if (prev == null || prev.frame <= k.frame) {
							prev = k;
						}
					}
				}

				if (prev != null) {
					Keyframe clone = prev.copy();
					clone.frame = i;
					keyframes.add(clone);
					addedKeyFrames = true;
				}
			}
		}
		if (addedKeyFrames) {
			// Clones are appended at the end, so a sort restores frame order.
			keyframes.sort();
		}

		// Only "b" entries are read, and each is matched by id against bones already in the tree.
		// Unknown ids are skipped, so the hierarchy must already exist, for example through
		// loadFrom.
		XmlElement child = element.getChild("c");
		if (child != null && child.hasChildren()) {
			for (final XmlElement se : child.getFirstChild()) {
				if (!se.getName().equals("b")) {
					continue;
				}

				final Bone bone = findBone(se.getInt("id"));
				if (bone != null) {
					bone.load(se, presentFrames);
				}
			}
		}
	}

	public final void updateChildren() {
		for (Bone b : children) {
			b.updateChildren();
		}
	}

	/**
	 * Only the current keyframe's local position changes; other keyframes keep theirs.
	 */
	public final void translate(final float x, final float y) {
		current.setLocalPosition(x, y);
		updateChildren();
	}

	/**
	 * This needs a key exactly at frame and does not interpolate. On a match, the key is
	 * re-parented to the parent's current key, tracks are updated and the children follow. Without
	 * a match the available frames are printed and this subtree is left unchanged.
	 */
	public final void setKeyframe(final int frame) {

		boolean found = false;
		for (Keyframe keyframe : keyframes) {
			if (keyframe.frame == frame) {
				current = keyframe;
				if (parent != null) {
					keyframe.setParent(parent.current);
				}
				found = true;
				break;
			}
		}

		if (!found) {
			System.err.println(frame + " not found. have:");
			for (Keyframe k : keyframes) {
				System.err.print(k.frame + ",");
			}
			System.err.print("\n");
		} else {
			for (Track se : effects) {
				se.update(current);
			}

			for (Bone b : children) {
				b.setKeyframe(frame);
			}
		}
	}

	public final void rotate(final float rotation) {
		current.setLocalRotation(rotation);
		updateChildren();
	}

	public final void scale(final float sx, final float sy) {
		current.setLocalScale(sx, sy);
		resetChildren();
	}

	/**
	 * World transforms are recomputed parent first, then each descendant in turn.
	 */
	public final void freeKeyframe() {
		Keyframe.updateWorld(current);
		updateChildren();

		for (final Bone b : children) {
			b.freeKeyframe();
		}
	}

	private void resetChildren() {
		for (Bone b : children) {
			b.resetChildren();
		}
	}

	/**
	 * A new bone has one keyframe and no tracks. So when the parent has a different key count, the
	 * new bone's keys are replaced by keys at the parent's frames; otherwise it keeps its key at
	 * frame 1.
	 */
	private static void loadChildren(final XmlElement child, final Bone bone) {
		if (!child.hasChildren()) {
			return;
		}

		final XmlElement b_list = child.getChild("c");

		if (b_list == null) {
			return;
		}

		for (final XmlElement se : b_list.getFirstChild()) {
			final Bone b = new Bone();

			if (!bone.children.contains(b, true)) {
				if (b.keyframes.size != bone.keyframes.size
						&& b.effects.size == 0) {
					if (!bone.children.contains(b, true)) {
						bone.children.add(b);

						b.keyframes.clear();
						b.current = null;
						for (Track e : b.effects) {
							e.reset();
						}

						for (final Keyframe source : bone.keyframes) {
							b.addKeyframe(source.frame);
						}
					}
				} else {
					bone.children.add(b);
				}
				b.parent = bone;

				// The child is posed at its parent's current frame and linked to that keyframe.
				if (bone.current != null) {
					b.setKeyframe(bone.current.frame);
					b.current.setParent(bone.current);
				}
			}

			// Only the id is read here; deeper "c" lists build further levels recursively.
			b.boneId = se.getInt("id");

			if (se.hasChildren()) {
				loadChildren(se, b);
			}

		}

	}

	/**
	 * The root has no parent transform, so its pose is built against null.
	 */
	public final void applyKeyframeAt(final int frame) {
		applyKeyframe(frame, null);
	}

	/**
	 * Tracks sample each bone's current key with no interpolation. When arr is full, the remaining
	 * particles are dropped and the index is returned unchanged.
	 */
	public final int fillEffectParticles(final BoneParticle[] arr, int index) {
		for (Track e : this.effects) {
			final BoneParticle[] sparticles = e.sample(this.current);
			if (sparticles != null) {
				for (BoneParticle bp : sparticles) {
					if (arr.length <= index) {
						return index;
					}
					arr[index++] = bp;
				}
			}
		}

		for (Bone bd : children) {
			index = bd.fillEffectParticles(arr, index);
		}

		return index;
	}

	/*
	 * brute deepcopy
	 */
	private Bone copyBone(final Bone parent, final int frame) {
		// The new bone's default key is discarded, and every key is copied in its place. copy()
		// then calls setKeyframe, which points current and the parent links at the copied keys.
		Bone copy = new Bone();

		copy.parent = parent;
		copy.keyframes.clear();
		copy.interpolateMode = this.interpolateMode;
		copy.name = this.name;
		copy.boneId = this.boneId;

		for (Keyframe k : keyframes) {
			Keyframe keyCopy = k.copy();
			if (parent != null) {
				keyCopy.parent = parent.current;
			} else {
				keyCopy.parent = null;
			}
			copy.keyframes.add(keyCopy);
		}

		copy.effects.clear();
		for (Track e : effects) {
			// Track copies are bound to the first copied keyframe; a null copy is dropped, and
			// each kept copy gets onEnd and the source track's name.
			Track c = e.copy(copy.keyframes.get(0));

			if (c != null) {
				c.onEnd();
				c.setName(e.getName());

				copy.effects.add(c);
			}
		}

		for (Bone child : children) {
			Bone childCopy = child.copyBone(copy, frame);
			copy.children.add(childCopy);
		}

		return copy;
	}

	@Override
	public final String toString() {
		// The bone hierarchy is written under the root element, and every track in the tree goes
		// into one flat "assets" child.
		XmlElement xml = Config
				.parseString("<bone/>");

		saveBones(this, xml);
		saveEffects(this, xml.addChild("assets"));

		return xml.toString();
	}

	private static void saveEffects(final Bone bone, final XmlElement xml) {

		// Each element is named by the track's class simple name and carries the bone id, the
		// track name and the x/y offset of the track transform.
		if (bone.effects.size > 0) {

			for (Track se : bone.effects) {
				final XmlElement child = xml.addChild(se
						.getClass().getSimpleName());

				child.setInt("bi", bone.boneId);
				child.setAttribute("boi", se.getName());
				child.setAttribute("x", FORMATTER.format(se.getTransform()
						.getX()));
				child.setAttribute("y", FORMATTER.format(se.getTransform()
						.getY()));
			}
		}

		for (final Bone bone2 : bone.children) {
			saveEffects(bone2, xml);
		}
	}

	/*
	 * dump bone positions with ids to xml
	 */
	private static void saveBones(final Bone bone, final XmlElement xml) {
		xml.setInt("bi", bone.boneId);
		xml.setAttribute("bid", bone.name);

		final XmlElement position = xml.addChild("pos");
		position.setAttribute("x", FORMATTER.format(bone.current.getWorldX()));
		position.setAttribute("y", FORMATTER.format(bone.current.getWorldY()));

		for (Bone bone2 : bone.children) {
			saveBones(bone2, xml.addChild("b"));
		}
	}

	/**
	 * The first key with a strictly greater frame. Past the end it falls back to the last key, so
	 * low and high are then the same key.
	 */
	private final Keyframe nextKeyAfter(final int frame) {
		for (Keyframe k : keyframes) {
			if (k.frame > frame) {
				return k;
			}
		}

		return keyframes.get(keyframes.size - 1);
	}

	/**
	 * Before the first key this returns the first key; e.g. keys 3 and 8 at frame 1 give key 3.
	 */
	private final Keyframe keyAtOrBefore(final int frame) {
		Keyframe low = keyframes.first();
		for (Keyframe k : keyframes) {
			if (frame >= k.frame) {
				low = k;
				continue;
			}
		}
		return low;
	}

	public final void loadAssets(final XmlElement element) {
		if (!element.hasChildren()) {
			return;
		}

		// Absent ids read as -1 and are skipped. The track type follows the first attribute
		// present, checked in the order "a", "an", "fx", "ge".
		for (final XmlElement asset : element.getFirstChild()) {
			final int boneIndex = asset.getIntValue("bi", -1);
			if (boneIndex == -1) {
				continue;
			}

			final Bone bone = findBone(boneIndex);
			if (bone == null) {
				System.out.println("did not find bone:" + boneIndex);
				continue;
			}

			Track track = null;
			final int imageId = asset.getIntValue("a", -1);
			final String animName = asset.getAttribute("an");
			final String effectName = asset.getAttribute("fx");
			final String generatorName = asset.getAttribute("ge");

			if (imageId != -1) {
				final TextureFrame image = GameApplication.engine.getFrame(imageId);
				// An "lv" value picks a TextTrack over an ImageTrack2 for the same image.
				track = asset.getIntValue("lv", -1) != -1 ? new TextTrack(image, bone.current)
						: new ImageTrack2(image, bone.current);
			} else if (animName != null) {
				final BoneAnimationBuilder builder = GameApplication.engine.getSourceFile(animName);
				// "bu"=1 renders the source animation as particles; otherwise its bone tree is
				// looped.
				if (asset.getIntValue("bu", 0) == 1) {
					track = new ParticleTrack(current, builder.toAnimation());
				} else {
					track = new LoopingTrack(current, 0, builder.getBone());
				}
			} else if (effectName != null) {
				final Effect effect = GameApplication.engine.getSprite(effectName);
				track = new ImageTrack(current, 0, effect);
			} else if (generatorName != null) {
				final ParticleEffectData data = GameApplication.engine.getSoundLike(generatorName);
				track = new SpriteTrack(current, 0, data);
			}

			if (track != null) {
				bone.effects.add(track);
				for (Keyframe k : bone.keyframes) {
					int frame = k.frame;
				}
				// The track is added before load reads its settings from the asset element.
				track.load(asset);
			}
		}
	}

	public final void clearKeyframes() {
		keyframes.clear();
		current = null;
	}

	/**
	 * This sum sizes the array that buildPose fills, so each track's countFrames must match what
	 * its sample returns for the same frame.
	 */
	final int countParticles(final int frame) {
		int particles = 0;
		for (Track se : effects) {
			particles += se.countFrames(frame);
		}

		for (Bone b : children) {
			particles += b.countParticles(frame);
		}

		return particles;
	}

	public final Frame buildPose(final int frame) {

		BoneParticle[] arr = new BoneParticle[countParticles(frame)];
		fillBoneParticles(arr, 0, frame, null);
		return new Frame(arr);
	}

	/**
	 * The copy is posed at this bone's current frame, so the copied tree must have a key there.
	 */
	public final Bone copy(final int frame) {
		Bone bone = copyBone(null, frame);

		bone.setKeyframe(current.frame);

		return bone;
	}

	/**
	 * Depth-first pre-order search. It returns the first bone with a matching id, or null.
	 */
	public final Bone findBone(final int id) {
		if (boneId == id) {
			return this;
		}

		for (Bone b : children) {

			Bone child = b.findBone(id);
			if (child != null) {
				return child;
			}
		}

		return null;
	}

	public final void loadFrom(final XmlElement xml) {
		loadChildren(xml, this);
	}

	public final int lastKeyId() {
		return keyframes.get(keyframes.size - 1).frame;
	}

	public final int firstKeyId() {
		return keyframes.first().frame;
	}

	public final boolean hasKeyAt(int frame) {
		for (Keyframe k : keyframes) {
			if (k.frame == frame) {
				return true;
			}
		}
		return false;
	}

	public final Keyframe getCurrent() {
		return current;
	}

	/**
	 * The new key has unit scale and becomes current only if there is no current key yet. Every
	 * track gets onStart, and each descendant gets a key at the same frame.
	 */
	public final void addKeyframe(int frame) {
		Keyframe k = new Keyframe(frame);
		keyframes.add(k);
		k.setLocalScale(1f, 1f);
		if (current == null) {
			this.current = k;
		}

		for (Track e : effects) {
			e.onStart();
		}

		for (Bone b : children) {
			b.addKeyframe(frame);
		}

		keyframes.sort();
	}

}
