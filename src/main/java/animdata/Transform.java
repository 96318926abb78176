/*
 * Holds a track's local offset, scale and rotation relative to a parent Keyframe and derives
 * placement from the parent's world values. The parent must be non-null and its world values
 * computed before any getter is called.
 */
package animdata;

import fi.braretec.utils.XmlElement;
import geometry.VectorMath;

public final class Transform {
	//Transform information
	private float localX, localY, rotation;
	float scaleX, scaleY;
	Keyframe parent;

	//Create new transform with given ready made parent
	public Transform(final Keyframe a_parent) {
		this.parent = a_parent;
	}

	//Calculate the inherited rotation
	public final float getRotation() {
		//If parent is mirrored negate its rotation
		float currRotation = 1;
		// A mirrored parent, with negative world scale x, has its rotation subtracted: rotation 10
		// with parent 30 gives 40, or -20 when mirrored.
		if (this.parent.getWorldScaleX() < 0) {
			currRotation = -1;
		}
		return this.rotation + this.parent.getWorldRotation() * currRotation;
	}

	//Get the final X value
	public final float getX() {
		// The offset is divided by the absolute own scale and multiplied by the signed combined
		// scale, so a negative scale mirrors the offset.
		VectorMath.scratch.x = this.localX / Math.abs(this.scaleX);
		VectorMath.scratch.y = this.localY / Math.abs(this.scaleY);

		VectorMath.scratch.rotateDeg(this.parent.getWorldRotation());
		final float offsetX = VectorMath.scratch.x;

		return this.parent.getWorldX() + this.getScaledX() * offsetX;
	}

	public final float getY() {
		// getX and getY both overwrite the shared scratch vector and compute the same rotated
		// offset.
		VectorMath.scratch.x = this.localX / Math.abs(this.scaleX);
		VectorMath.scratch.y = this.localY / Math.abs(this.scaleY);

		VectorMath.scratch.rotateDeg(this.parent.getWorldRotation());
		final float offsetY = VectorMath.scratch.y;

		return this.parent.getWorldY() + this.getScaledY() * offsetY;
	}

	public final void load(final XmlElement a_root) {
		this.localX = a_root.getFloatAttribute("x");
		this.localY = a_root.getFloatAttribute("y");

		this.scaleX = a_root.getFloatAttribute("sx");
		this.scaleY = a_root.getFloatAttribute("sy");

		this.rotation = a_root.getFloatAttribute("r");
	}

	public final void copyFrom(final Transform a_base) {
		this.localX = a_base.localX;
		this.localY = a_base.localY;

		this.scaleX = a_base.scaleX;
		this.scaleY = a_base.scaleY;

		this.rotation = a_base.rotation;

		// The parent reference is shared with the source, not copied.
		this.parent = a_base.parent;
	}

	public final float getColor() {
		return this.parent.getWorldColor();
	}

	public final float getScaledX() {
		return (this.scaleX * this.parent.getWorldScaleX());
	}

	public final float getScaledY() {
		return (this.scaleY * this.parent.getWorldScaleY());
	}

	public final void setParent(final Keyframe a_parent) {
		this.parent = a_parent;
	}
}
