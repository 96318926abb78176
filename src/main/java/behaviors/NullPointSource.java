/*
 * Point source that always reports the origin and ignores setPoint and bind. EMPTY is a shared
 * instance, and getPoint hands every caller the same vector.
 */
package behaviors;

import scene.Actor;
import com.badlogic.gdx.math.Vector2;

public final class NullPointSource implements PointSource {

	public static final NullPointSource EMPTY = new NullPointSource();

	private final Vector2 point = new Vector2();
	
	@Override
	public final float getY() {
		return 0;
	}

	@Override
	public final float getX() {
		return 0;
	}

	@Override
	public final Vector2 getPoint(float value) {
		return point;
	}

	@Override
	public final void setPoint(float x, float y) { }

	@Override
	public final void bind(Actor actor) { }

}
