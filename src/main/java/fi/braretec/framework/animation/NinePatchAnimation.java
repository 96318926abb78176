/*
 * Draws a nine-patch widget built from one texture and four margins. Each frame, the widget is
 * sized from the node's scaled size times the texture's scale and offset to the node's world
 * position, both truncated to int. The margins are stored alongside the widget so copyWith and
 * load can rebuild it.
 */
package fi.braretec.framework.animation;

import fi.braretec.framework.assets.AtlasRegion;
import fi.braretec.framework.assets.GameTexture;
import fi.braretec.framework.screen.NinePatchWidget;
import fi.braretec.utils.XmlNode;

public class NinePatchAnimation extends BoneTimeline {
	private final GameTexture viewport;
	private NinePatchWidget screen;
	private int top, bottom, left, right;

	public NinePatchAnimation(GameTexture viewport, Keyframe parent) {
		super(parent);
		this.viewport = viewport;
		this.setMargins(5, 5, 5, 5);
	}

	public void setMargins(int top, int bottom, int left, int right) {
		// A new widget is created on each call, so its size and offset stay unset until
		// updatePosition runs again.
		screen = new NinePatchWidget(viewport, top, bottom, left, right);

		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	@Override
	public void setFrame(Keyframe main) {
		super.setFrame(main);
		updatePosition();
	}

	private void updatePosition() {
		// Casting truncates toward zero: 2.5 * 3 = 7.5 gives 7.
		int x = (int) (viewport.scaleX * value.getScaledX());
		int y = (int) (viewport.scaleY * value.getScaledY());
		screen.setSize(x, y);
		screen.setOffset((int) value.getWorldX(), (int) value.getWorldY());
	}

	@Override
	public AnimationNode copyWith(Keyframe parent) {
		NinePatchAnimation anim = new NinePatchAnimation(viewport, parent);
		anim.setMargins(top, bottom, left, right);
		anim.keys.clear();
		for (FrameIndex index : keys) {
			anim.keys.add(index.copy());
		}
		anim.value.copyFrom(value);
		return anim;
	}

	@Override
	public AtlasRegion[] getSprites(Keyframe parent) {
		if (!isActiveAt(parent.index)) {
			return null;
		}
		// The parent is swapped only while position and color are read; getParts then uses the
		// widget state that updatePosition set.
		Keyframe old = value.parent;
		value.setParent(parent);
		updatePosition();
		float color = value.getColor();
		value.setParent(old);
		AtlasRegion[] textures = screen.getParts(color);

		return textures;
	}

	@Override
	public int getSpriteCount(int index) {
		if (!isActiveAt(index)) {
			return 0;
		}
		return screen.partCount();
	}

	@Override
	public void load(XmlNode node) {
		super.load(node);
		top = node.getInt("tv");
		bottom = node.getInt("bv");
		left = node.getInt("lv");
		right = node.getInt("rv");

		setMargins(top, bottom, left, right);
	}
}
