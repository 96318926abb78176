/*
 * Draws one texture region at the node's world position, rotation and scale, tinted with the
 * parent's world color, whenever the node is active at the frame.
 */
package fi.braretec.framework.animation;

import fi.braretec.framework.assets.AtlasRegion;
import fi.braretec.framework.assets.GameTexture;

public class SingleSpriteAnimation extends BoneTimeline {
	private final GameTexture viewport;

	public SingleSpriteAnimation(GameTexture viewport, Keyframe parent) {
		super(parent);
		this.viewport = viewport;
	}

	@Override
	public AtlasRegion[] getSprites(Keyframe main) {
		if (!isActiveAt(main.index)) {
			return null;
		}
		// Every value getter reads the parent, so main is set only while they run, and the old
		// parent is restored before returning.
		Keyframe oldParent = value.parent;
		value.setParent(main);
		float x = value.getWorldX();
		float y = value.getWorldY();
		float scaleX = value.getScaledX();
		float scaleY = value.getScaledY();
		float rot = value.getWorldRotation();
		float color = value.getColor();

		AtlasRegion texture = new AtlasRegion(x, y, rot, scaleX, scaleY,
				viewport, color);

		value.setParent(oldParent);
		return new AtlasRegion[] { texture };
	}

	@Override
	public AnimationNode copyWith(Keyframe parent) {
		SingleSpriteAnimation anim = new SingleSpriteAnimation(viewport, parent);
		anim.keys.clear();
		for (FrameIndex index : keys) {
			anim.keys.add(index.copy());
		}
		anim.value.copyFrom(value);
		return anim;
	}

	@Override
	public int getSpriteCount(int index) {
		// Matches getSprites, which yields one region exactly when the node is active.
		if (isActiveAt(index)) {
			return 1;
		}
		return 0;
	}
}
