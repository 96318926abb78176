/*
 * Contract for motions: a point per elapsed time, plus an offset, a size and an entity callback.
 */
package fi.braretec.framework.i.motion;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.entity.Entity;

public interface Mover {
	Vector2 getPoint(float elapsed);
	void setOffset(float x, float y);
	float getWidth();
	float getHeight();
	void setCallback(Entity e);
}
