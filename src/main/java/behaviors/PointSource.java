/*
 * Position provider: coordinates, a vector per float argument, a setter and actor binding.
 */
package behaviors;

import scene.Actor;
import com.badlogic.gdx.math.Vector2;

public interface PointSource {
	public Vector2 getPoint(float value);
	public float getX();
	public float getY();
	public void setPoint(float x, float y);
	public void bind(Actor actor);
}
