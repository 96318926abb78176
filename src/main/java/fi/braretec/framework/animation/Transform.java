/*
 * Holds a node's local offset, scale and rotation relative to a parent keyframe. It derives world
 * values from the parent's cached world values at each call, so results follow whatever parent is
 * currently set and need that parent's world values to be current. A null parent makes the world
 * getters throw NullPointerException.
 */
package fi.braretec.framework.animation;

import fi.braretec.framework.math.Angles;
import fi.braretec.utils.XmlNode;

public class Transform {
	private float posX, posY;
	float scaleX, scaleY;
	private float rotation;
	Keyframe parent;

	public Transform(Keyframe parent) {
		this.parent = parent;
	}

	// ===================================================================================================================
	// = GET / SETTERS
	// ===================================================================================================================

	public void setParent(Keyframe frame) {
		parent = frame;
	}

	// ===================================================================================================================
	// = GETTERS
	// ===================================================================================================================

	public float getWorldX() {
		// A zero scale gives a zero offset instead of dividing by zero. For example, posX 10,
		// scaleX 2, parent world scale 3, no rotation and parent worldX 100 give 10/2 = 5, times 2
		// * 3 = 6, so 130.
		Angles.scratch.x = scaleX == 0 ? 0 : posX / Math.abs(scaleX);
		Angles.scratch.y = scaleY == 0 ? 0 : posY / Math.abs(scaleY);
		Angles.scratch.rotateDeg(parent.getWorldRotation());
		return parent.getWorldX() + Angles.scratch.x * getScaledX();
	}

	public float getWorldY() {
		Angles.scratch.x = scaleX == 0 ? 0 : posX / Math.abs(scaleX);
		Angles.scratch.y = scaleY == 0 ? 0 : posY / Math.abs(scaleY);
		Angles.scratch.rotateDeg(parent.getWorldRotation());
		return parent.getWorldY() + Angles.scratch.y * getScaledY();
	}

	public float getScaledX() {
		return scaleX * parent.getWorldScaleX();
	}

	public float getScaledY() {
		return scaleY * parent.getWorldScaleY();
	}

	public float getWorldRotation() {
		float rot = parent.getWorldRotation();
		// A mirrored parent reverses its rotation: a parent at 30 with negative world scaleX and a
		// local rotation of 5 gives -25.
		if (parent.getWorldScaleX() < 0) {
			rot = -rot;
		}
		return rot + rotation;
	}

	/**
	 * Only the parent's world color is used.
	 */
	public float getColor() {
		return parent.getColor();
	}

	// ===================================================================================================================
	// = I/O
	// ===================================================================================================================

	public void copyFrom(Transform other) {
		posX = other.posX;
		posY = other.posY;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		rotation = other.rotation;
		parent = other.parent;
	}

	/**
	 * Only the local fields are read; parent is left as it was.
	 */
	public void load(XmlNode node) {
		posX = node.getFloat("x");
		posY = node.getFloat("y");
		scaleX = node.getFloat("sx");
		scaleY = node.getFloat("sy");
		rotation = node.getFloat("r");
	}
}
