/*
 * Mover that stays put: getPoint always returns the same zero vector, width and height are zero,
 * and offset and callback calls do nothing; NONE is a shared instance.
 */
package fi.braretec.framework.i.motion;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.entity.Entity;

public class NoMotion implements Mover {

	public static final NoMotion NONE = new NoMotion();
	private final Vector2 origin = new Vector2();
	
	@Override
	public float getWidth() {
		
		return 0;
	}

	@Override
	public float getHeight() {
		return 0;
	}

	@Override
	public void setCallback(Entity e) {
		

	}

	@Override
	public Vector2 getPoint(float elapsed) {
		return origin;
	}

	@Override
	public void setOffset(float x, float y) {
		
	}

}
