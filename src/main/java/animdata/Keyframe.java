/*
 * Holds one animation pose: a frame number plus local position, rotation, scale and packed color
 * relative to an optional parent Keyframe, and the world values derived from that parent.
 * updateWorld reads the parent's world fields, so it must run on a parent before its children. The
 * setLocal methods turn world-space edits back into local values, and interpolate builds an
 * in-between pose for a frame that lies between two keys.
 */
package animdata;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.NumberUtils;

import fi.braretec.framework.animation.BoneAnimation.InterpolateMode;
import fi.braretec.utils.XmlElement;
import geometry.VectorMath;

public final class Keyframe implements Comparable {
	@Override
	public final int compareTo(final Object a_item) {
		// Orders by frame number only, so two keys at the same frame compare as equal.
		final Keyframe kf = (Keyframe) a_item;
		return (this.frame > kf.frame) ? 1 : ((this.frame < kf.frame) ? -1 : 0);
	}

	public final Keyframe copy() {
		// Copies the local values and shares the parent reference; world values are not copied and
		// stay zero until updateWorld runs on the copy.
		final Keyframe copy = new Keyframe(this.frame);
		copy.x = this.x;
		copy.y = this.y;

		copy.rotation = this.rotation;

		copy.scaleX = this.scaleX;
		copy.scaleY = this.scaleY;
		copy.color = this.color;
		copy.parent = this.parent;

		return copy;
	}

	public Keyframe(final int a_frame) {
		this.frame = a_frame;
		//Set first frame to 1
		if (this.frame == 0) {
			// Frame 0 is stored as 1, so new Keyframe(0).frame is 1.
			this.frame = 1;
		}

		//Give scales by default
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;

		//Set the default color
		this.color = Color.WHITE.toFloatBits();
	}

	public Keyframe(final XmlElement a_root) {
		// The parent stays null here, and the "col" integer is converted to a packed float color.
		this.frame = a_root.getInt("f");

		//Horizontal positions and vertical positions
		this.x = a_root.getFloatAttribute("x");
		this.y = a_root.getFloatAttribute("y");

		//Scales in the both dimensions
		this.scaleX = a_root.getFloatAttribute("sx");
		this.scaleY = a_root.getFloatAttribute("sy");

		//Rotation from the initial point
		this.rotation = a_root.getFloatAttribute("r");

		//Color obtained as an numeric value
		this.color = NumberUtils.intToFloatColor(a_root.getInt("col"));
	}

	public int frame;
	float x, y;

	private float rotation, color;
	float scaleX, scaleY;

	//Worlds
	private float worldRotation, worldX, worldY, worldColor, worldScaleX,
			worldScaleY;

	/**
	 * A null parent makes updateWorld copy the local values straight into the world values.
	 */
	Keyframe parent;

	static void updateWorld(final Keyframe a_self) {
		if (a_self.parent == null) {
			a_self.worldX = a_self.x;
			a_self.worldY = a_self.y;

			//The world rotation is the self rotation
			a_self.worldRotation = a_self.rotation;

			a_self.worldScaleX = a_self.scaleX;
			a_self.worldScaleY = a_self.scaleY;

			a_self.worldColor = a_self.color;

			return;
		}
		// Example: parent at world (10, 5), world rotation 90 and world scale 2, self at (3, 0)
		// with scale 1: world scale 2, (3, 0) rotated by 90 gives (0, 3), so world position is
		// (10, 5 + 3 * 2) = (10, 11).
		a_self.worldScaleX = a_self.parent.worldScaleX * a_self.scaleX;
		a_self.worldScaleY = a_self.parent.worldScaleY * a_self.scaleY;

		// Dividing by the own scale and then multiplying by the world scale leaves the parent's
		// world scale as the effective factor on the local offset.
		VectorMath.scratch.x = a_self.x / a_self.scaleX;
		VectorMath.scratch.y = a_self.y / a_self.scaleY;
		VectorMath.scratch.rotateDeg(a_self.parent.worldRotation);
		a_self.worldX = a_self.parent.worldX + VectorMath.scratch.x
				* a_self.worldScaleX;
		a_self.worldY = a_self.parent.worldY + VectorMath.scratch.y
				* a_self.worldScaleY;

		// The parent's world rotation is added when the parent's local scaleX and this scaleX have
		// the same sign, and subtracted when exactly one of them is negative.
		if (a_self.parent.scaleX < 0.0f) {
			if (a_self.scaleX < 0.0f) {
				a_self.worldRotation = a_self.rotation + a_self.parent.worldRotation;
			} else {
				a_self.worldRotation = a_self.rotation - a_self.parent.worldRotation;
			}
		} else {
			if (a_self.scaleX < 0.0f) {
				a_self.worldRotation = a_self.rotation - a_self.parent.worldRotation;
			} else {
				a_self.worldRotation = a_self.rotation + a_self.parent.worldRotation;
			}

		}
		//Calculate the world color from components
		final int pc = NumberUtils.floatToIntColor(a_self.parent.worldColor);
		final int c = NumberUtils.floatToIntColor(a_self.color);

		// Each 8-bit channel is multiplied as a fraction and truncated, e.g. 255 and 128 give 128,
		// and 128 and 128 give 64.
		final int r = (int) ((c >>> 24 & 0xff) / 255f * ((pc >>> 24 & 0xff) / 255f) * 255);
		final int g = (int) ((c >>> 16 & 0xff) / 255f * ((pc >>> 16 & 0xff) / 255f) * 255);
		final int b = (int) ((c >>> 8 & 0xff) / 255f * ((pc >>> 8 & 0xff) / 255f) * 255);
		final int a = (int) ((c & 0xff) / 255f * ((pc & 0xff) / 255f) * 255);
		final int res = r << 24 | g << 16 | b << 8 | a;
		a_self.worldColor = NumberUtils.intToFloatColor(res);
	}

	/**
	 * Interpolates between two keyframes at the given frame.
	 */
	public static Keyframe interpolate(final int a_frame,
			final Keyframe a_keyframe1, final Keyframe a_keyframe2,
			final InterpolateMode a_mode) {
		final Keyframe kf1 = a_keyframe1;
		final Keyframe kf2 = a_keyframe2;

		// Example: keys at frames 10 and 20 sampled at frame 15 give time 5, duration 10 and t =
		// 0.5.
		final int time = a_frame - kf1.frame;
		final int duration = kf2.frame - kf1.frame;

		// At the first key's frame a copy of that key is returned, which keeps its parent; the
		// blended result below has no parent.
		if (time == 0) {
			return kf1.copy();
		}
		if (duration == 0) {
			return kf2.copy();
		}

		// t is not clamped, so a frame outside the two keys extrapolates when the interpolation
		// allows it.
		final float t = time / (float) duration;
		final Keyframe interpolate = new Keyframe(a_frame);

		final Interpolation interpolation = a_mode.getInterpolation();
		interpolate.x = interpolation.apply(kf1.x, kf2.x, t);
		interpolate.y = interpolation.apply(kf1.y, kf2.y, t);

		interpolate.rotation = interpolation.apply(kf1.rotation, kf2.rotation, t);

		interpolate.scaleX = interpolation.apply(kf1.scaleX, kf2.scaleX, t);
		interpolate.scaleY = interpolation.apply(kf1.scaleY, kf2.scaleY, t);

		final int c1 = NumberUtils.floatToIntColor(kf1.color);
		final int c2 = NumberUtils.floatToIntColor(kf2.color);

		final float b = interpolation.apply((c1 & 0xff) / 255f, (c2 & 0xff) / 255f,
				t);
		final float g = interpolation.apply((c1 >>> 8 & 0xff) / 255f,
				(c2 >>> 8 & 0xff) / 255f, t);
		final float r = interpolation.apply((c1 >>> 16 & 0xff) / 255f,
				(c2 >>> 16 & 0xff) / 255f, t);
		final float a = interpolation.apply((c1 >>> 24 & 0xff) / 255f,
				(c2 >>> 24 & 0xff) / 255f, t);
		// Channels are scaled back to 0..255 with truncation and repacked into one int before
		// conversion.
		interpolate.color = NumberUtils.intToFloatColor((int) (r * 255) << 16
				| (int) (g * 255) << 8 | (int) (b * 255) | (int) (a * 255) << 24);

		return interpolate;
	}

	//Returns the world rotation
	public final float getWorldRotation() {
		return this.worldRotation;
	}

	public final float getWorldX() {
		return this.worldX;
	}

	public final float getWorldY() {
		return this.worldY;
	}

	public final float getWorldColor() {
		return this.worldColor;
	}

	public final float getWorldScaleX() {
		return this.worldScaleX;
	}

	public final float getWorldScaleY() {
		return this.worldScaleY;
	}

	//Sets the rotation relative to the parent, keeping it near the previous value
	public final void setLocalRotation(final float a_rotation) {
		final float previous = this.rotation;
		if (this.parent == null) {
			// Without a parent the new value is moved by 360 to stay near the old one, e.g.
			// previous -175 and new 175 store -185.
			if (previous < -170 && a_rotation > 0) {
				this.rotation = a_rotation - 360;
			} else if (previous > 170 && a_rotation < 0) {
				this.rotation = a_rotation + 360;
			} else {
				this.rotation = a_rotation;
			}
		} else {
			if (previous < -10 && a_rotation > 0) {
				// With a parent the stored value is made relative to the parent's world rotation,
				// e.g. parent 30, previous 5 and new 50 store 20.
				this.rotation = a_rotation - 360 - this.parent.worldRotation;
			} else if (previous > 10 && a_rotation < 0) {
				this.rotation = a_rotation + 360 - this.parent.worldRotation;
			} else {
				this.rotation = a_rotation - this.parent.worldRotation;
			}
		}
	}

	public final void setLocalScale(final float a_scaleX, final float a_scaleY) {
		this.scaleX = a_scaleX;
		this.scaleY = a_scaleY;

		// World scales are refreshed at once from the parent's world scale; world position and
		// rotation wait for the next updateWorld.
		if (this.parent != null) {
			//Set new scale according to its parent
			this.worldScaleX = this.scaleX * this.parent.worldScaleX;
			this.worldScaleY = this.scaleY * this.parent.worldScaleY;

		} else {
			this.worldScaleX = a_scaleX;
			this.worldScaleY = a_scaleY;
		}
	}

	public final void setLocalPosition(final float a_x, final float a_y) {
		// Reverses the position step of updateWorld: subtract the parent's world position, rotate
		// by the negative parent rotation, then divide by the parent's world scale.
		if (this.parent != null) {
			VectorMath.scratch.x = a_x - this.parent.worldX;
			VectorMath.scratch.y = a_y - this.parent.worldY;
			VectorMath.scratch.rotateDeg(-this.parent.worldRotation);
			this.x = VectorMath.scratch.x / this.parent.worldScaleX;
			this.y = VectorMath.scratch.y / this.parent.worldScaleY;
		} else {
			this.x = a_x;
			this.y = a_y;
		}
	}

	public final void setColor(final float a_color) {
		this.color = a_color;
	}

	public final void setParent(final Keyframe a_parent) {
		// World values are not recomputed here; updateWorld must run afterwards.
		this.parent = a_parent;
	}
}
