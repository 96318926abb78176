/*
 * Per-frame hook that Widget updates and draws above its animation.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Decorator {

	public abstract void update(float deltaTime);

	public abstract void draw(SpriteBatch batch, float x, float y);

}
