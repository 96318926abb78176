/*
 * Moves an object to a point, optionally relative to a given keyframe.
 */
package fi.braretec.framework.animation;

public interface Positionable {

	public void moveTo(float x, float y, Keyframe frame);

	public void moveTo(final float x, final float y);
}
