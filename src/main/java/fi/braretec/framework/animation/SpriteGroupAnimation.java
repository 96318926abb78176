/*
 * Draws every region of an Animation's frame at time 0 as a group placed by the node's world
 * transform. Each region's offset is scaled by the node's scale, rotated by its rotation and added
 * to its world position. The node draws nothing when inactive, and also nothing on the frame of
 * its last key. Its name is passed on to the wrapping widget.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.AnimationFrame;
import fi.braretec.framework.assets.AtlasRegion;
import fi.braretec.framework.assets.GameTexture;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.screen.Widget;
import fi.braretec.utils.XmlNode;

public class SpriteGroupAnimation extends BoneTimeline {

	private Widget screen;

	public SpriteGroupAnimation(Keyframe parent, Animation anim) {
		super(parent);

		// setMirrored(true) acts on the animation passed in, and copyWith shares that same
		// animation with the copy.
		anim.setMirrored(true);
		screen = new Widget(0, 0, anim);
	}

	// true when the given frame is the last key of this node
	private boolean updateActive(int current) {
		return keys.get(keys.size - 1).index == current;
	}

	@Override
	public void setName(String name) {
		super.setName(name);
		if (this.name != null) {
			screen.setName(this.name);
		}
	}

	@Override
	public void load(XmlNode node) {
		super.load(node);
		if (this.name != null) {
			screen.setName(this.name);
		}
	}

	@Override
	public AtlasRegion[] getSprites(Keyframe main) {
		if (!isActiveAt(main.index)) {
			return null;
		}
		if (updateActive(main.index)) {
			return null;
		}
		Animation anim = screen.getAnimation();

		Keyframe oldParent = value.parent;
		value.setParent(main);

		AnimationFrame frame = anim.getFrame(0f);
		AtlasRegion[] textures = new AtlasRegion[frame.regions.length];
		int i = 0;

		float x = value.getWorldX();
		float y = value.getWorldY();
		float scaleX = value.getScaledX();
		float scaleY = value.getScaledY();
		float rot = value.getWorldRotation();

		for (AtlasRegion section : frame.regions) {
			GameTexture res = section.texture;

			float sX = section.scaleX * scaleX;
			float sY = section.scaleY * scaleY;
			Vector2 scratch = Angles.scratch;
			scratch.x = section.x * scaleX;
			scratch.y = section.y * scaleY;
			// With zero rotation the rotate call is skipped and the offset is only scaled.
			if (rot != 0) {
				scratch.rotateDeg(rot);
			}
			float manualX = scratch.x + x;
			float manualY = scratch.y + y;
			// Region rotation adds to the node rotation, or is subtracted from it when scaleX is
			// negative: node 30 and region 10 give 40, or 20 when mirrored.
			float regionRotation = rot;
			regionRotation += section.rotation;
			if (scaleX < 0) {
				regionRotation = rot - section.rotation;
			}

			// Each region keeps its own color; the node's world color is not applied.
			textures[i++] = new AtlasRegion(manualX, manualY, regionRotation, sX, sY, res,
					section.color);
		}

		value.setParent(oldParent);

		return textures;
	}

	@Override
	public int getSpriteCount(int index) {
		if (!isActiveAt(index)) {
			return 0;
		}
		// The same two checks as getSprites keep this count equal to the number of regions
		// returned.
		if (updateActive(index)) {
			return 0;
		}
		Animation anim = screen.getAnimation();
		AnimationFrame frame = anim.getFrame(0f);

		return frame.regions.length;
	}

	@Override
	public AnimationNode copyWith(Keyframe parent) {
		SpriteGroupAnimation anim = new SpriteGroupAnimation(parent,
				screen.getAnimation());
		anim.keys.clear();
		for (FrameIndex index : keys) {
			anim.keys.add(index.copy());
		}
		anim.value.copyFrom(value);
		return anim;
	}

}
