/*
 * Holds one key of a bone's timeline: a frame number with local position, scale, rotation and
 * packed color, plus world values that updateWorld derives from the parent key. interpolate blends
 * two keys for an in-between frame, and the setters turn world-space input into local values. save
 * and the XmlNode constructor write and read the same attributes. World values are current only
 * after updateWorld has run (or setScale, for scale alone), and the parent must be updated first
 * because its world values are read.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.NumberUtils;

import java.text.DecimalFormat;

import fi.braretec.framework.math.Angles;
import fi.braretec.utils.XmlNode;

public class Keyframe implements Comparable<Keyframe> {
	public int index;
	float posX, posY;
	float scaleX, scaleY;
	private float rotation;
	private float color;

	/**
	 * The world fields cache this key composed with parent; with a null parent they equal the
	 * local values.
	 */
	Keyframe parent;
	private float worldX, worldY;
	private float worldRotation;
	private float worldScaleX, worldScaleY;
	private float worldColor;

	@Override
	public int compareTo(Keyframe o) {
		return compare(o);
	}

	public Keyframe(int index) {
		this.index = index;
		// Frame numbers start at 1, so 0 is bumped to 1; the XmlNode constructor does not do this.
		if (index == 0) {
			this.index = 1;
		}
		scaleX = scaleY = 1f;
		color = Color.WHITE.toFloatBits();
	}

	public static Keyframe interpolate(int frame, Keyframe first,
			Keyframe second, BoneAnimation.InterpolateMode interp) {
		// percent is where frame falls between the two key indices: keys 10 and 20 at frame 15
		// give 0.5. It is not clamped, so a frame outside the pair gives a value beyond 0..1.
		int diff1 = frame - first.index;

		int diff2 = second.index - first.index;
		Keyframe result;
		// A frame on the first key returns a copy, as do two keys with the same index, which also
		// avoids dividing by zero.
		if (diff1 == 0) {
			result = first.copy();
		} else if (diff2 == 0) {
			result = second.copy();
		} else {
			float percent = (float) diff1 / (float) diff2;
			result = new Keyframe(frame);

			Interpolation m = interp.getInterpolation();
			result.posX = m.apply(first.posX, second.posX, percent);
			result.posY = m.apply(first.posY, second.posY, percent);
			result.rotation = m.apply(first.rotation, second.rotation, percent);
			result.scaleX = m.apply(first.scaleX, second.scaleX, percent);
			result.scaleY = m.apply(first.scaleY, second.scaleY, percent);

			// Colors are unpacked to 0..1 channels, blended one channel at a time and repacked,
			// with each channel truncated toward zero.
			int c1 = NumberUtils.floatToIntColor(first.color);
			int c2 = NumberUtils.floatToIntColor(second.color);
			float R1 = ((c1 & 255)) / 255.0f, R2 = ((c2 & 255)) / 255.0f;
			float G1 = (((c1 >>> 8) & 255)) / 255.0f, G2 = (((c2 >>> 8) & 255)) / 255.0f;
			float B1 = (((c1 >>> 16) & 255)) / 255.0f, B2 = (((c2 >>> 16) & 255)) / 255.0f;
			float A1 = (((c1 >>> 24) & 255)) / 255.0f, A2 = (((c2 >>> 24) & 255)) / 255.0f;
			float R = m.apply(R1, R2, percent);
			float G = m.apply(G1, G2, percent);
			float B = m.apply(B1, B2, percent);
			float A = m.apply(A1, A2, percent);
			result.color = NumberUtils.intToFloatColor((((int) (255 * A) << 24)
					| ((int) (255 * B) << 16) | ((int) (255 * G) << 8) | ((int) (255 * R))));
		}
		return result;
	}

	public void setParent(Keyframe frame) {
		parent = frame;
	}

	public Keyframe copy() {
		Keyframe key = new Keyframe(index);
		key.copyFrom(this);
		return key;
	}

	/**
	 * index and the world values are not copied, so the target keeps its own frame number and
	 * needs updateWorld before its world getters are used.
	 */
	public void copyFrom(Keyframe other) {
		posX = other.posX;
		posY = other.posY;
		rotation = other.rotation;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		color = other.color;

		parent = other.parent;
	}

	// ===================================================================================================================
	// = GETTERS
	// ===================================================================================================================

	public float getWorldX() {
		return worldX;
	}

	public float getWorldY() {
		return worldY;
	}

	public float getWorldScaleX() {
		return worldScaleX;
	}

	public float getWorldScaleY() {
		return worldScaleY;
	}

	public float getWorldRotation() {
		return worldRotation;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		// World scale is refreshed here from the parent's cached world scale, without a full
		// updateWorld.
		if (parent != null) {
			worldScaleX = this.scaleX * parent.worldScaleX;
			worldScaleY = this.scaleY * parent.worldScaleY;
		} else {
			worldScaleX = scaleX;
			worldScaleY = scaleY;
		}
	}

	public void setPosition(float x, float y) {
		// Inverts updateWorld's placement. With the parent at world (100, 50), rotation 0 and
		// world scale 2, the point (120, 60) becomes local (10, 5). Angles.scratch is a shared
		// vector, so callers must not hold values in it across this call.
		if (parent != null) {
			Angles.scratch.x = x - parent.worldX;
			Angles.scratch.y = y - parent.worldY;
			Angles.scratch.rotateDeg(-parent.worldRotation);
			this.posX = Angles.scratch.x / parent.worldScaleX;
			this.posY = Angles.scratch.y / parent.worldScaleY;
		} else {
			posX = x;
			posY = y;
		}
	}

	public void setRotation(float rot) {
		// Unwraps the angle so it stays continuous with the previous rotation: at the root, an old
		// 175 and a new -170 become 190. Under a parent the threshold is 10 degrees instead of
		// 170, and the parent's world rotation is then subtracted.
		float oldRotation = this.rotation;
		if (parent != null) {
			if (oldRotation < -10 && rot > 0) {
				rot -= 360;
			} else if (oldRotation > 10 && rot < 0) {
				rot += 360;
			}
			rotation = rot - parent.worldRotation;
		} else {
			if (oldRotation < -170 && rot > 0) {
				rot -= 360;
			} else if (oldRotation > 170 && rot < 0) {
				rot += 360;
			}
			rotation = rot;
		}
	}

	public float getColor() {
		return worldColor;
	}

	// ===================================================================================================================
	// = UPDATE
	// ===================================================================================================================

	final void updateWorld() {
		if (parent != null) {
			worldScaleX = scaleX * parent.worldScaleX;
			worldScaleY = scaleY * parent.worldScaleY;

			// Position is divided by local scale and later multiplied by world scale, so in effect
			// it is rotated by the parent's world rotation and scaled by the parent's world scale.
			Angles.scratch.x = posX / scaleX;
			Angles.scratch.y = posY / scaleY;

			Angles.scratch.rotateDeg(parent.worldRotation);
			worldX = parent.worldX + Angles.scratch.x * worldScaleX;
			worldY = parent.worldY + Angles.scratch.y * worldScaleY;

			// When exactly one of the parent's local scaleX and this scaleX is negative, the key
			// is mirrored and the parent's rotation is subtracted instead of added.
			if (parent.scaleX < 0) {
				if (scaleX < 0) {
					worldRotation = rotation + parent.worldRotation;
				} else {
					worldRotation = rotation - parent.worldRotation;
				}
			} else {
				if (scaleX < 0) {
					worldRotation = rotation - parent.worldRotation;
				} else {
					worldRotation = rotation + parent.worldRotation;
				}
			}

			// world color is the channel-wise product of the parent's world color and this color
			final int c1 = NumberUtils.floatToIntColor(parent.worldColor);
			final int c2 = NumberUtils.floatToIntColor(color);
			// For example, a parent channel of 128 and an own channel of 128 give 128/255 *
			// 128/255 * 255 = 64.25, which truncates to 64.
			int a = (int) (((c1 >>> 24) & 0xff) / 255f * (((c2 >>> 24) & 0xff) / 255f) * 255f);
			int b = (int) (((c1 >>> 16) & 0xff) / 255f * (((c2 >>> 16) & 0xff) / 255f) * 255f);
			int g = (int) (((c1 >>> 8) & 0xff) / 255f * (((c2 >>> 8) & 0xff) / 255f) * 255f);
			int r = (int) (((c1) & 0xff) / 255f * ((c2 & 0xff) / 255f) * 255f);
			worldColor = NumberUtils.intToFloatColor((a << 24) | (b << 16) | (g << 8) | r);
		} else {
			worldX = posX;
			worldY = posY;
			worldRotation = rotation;
			worldScaleX = scaleX;
			worldScaleY = scaleY;
			worldColor = color;
		}
	}

	// ===================================================================================================================
	// = EDIT
	// ===================================================================================================================

	public int compare(Keyframe frame) {
		return index > frame.index ? 1 : index < frame.index ? -1 : 0;
	}

	public void setColor(float color) {
		this.color = color;
	}

	// ===================================================================================================================
	// = I/O
	// ===================================================================================================================

	public void save(XmlNode parent, DecimalFormat df) {
		// Floats go through df, so saved precision depends on its pattern; color is stored as its
		// packed int.
		XmlNode node = parent.addChild("p");
		node.setAttribute("f", index);
		node.setStringAttribute("x", df.format(posX));
		node.setStringAttribute("y", df.format(posY));
		node.setStringAttribute("sx", df.format(scaleX));
		node.setStringAttribute("sy", df.format(scaleY));
		node.setStringAttribute("r", df.format(rotation));
		node.setAttribute("col", NumberUtils.floatToIntColor(color));
	}

	/**
	 * Reads the attributes that save writes; parent stays null and a stored f of 0 is kept as is.
	 */
	public Keyframe(XmlNode node) {
		index = node.getInt("f");
		posX = node.getFloat("x");
		posY = node.getFloat("y");
		scaleX = node.getFloat("sx");
		scaleY = node.getFloat("sy");
		rotation = node.getFloat("r");
		color = NumberUtils.intToFloatColor(node.getInt("col"));
	}

}
