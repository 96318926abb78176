/*
 * Contract for scroll effects, implemented by BaseEffect: InputListener callbacks plus update,
 * draw, sizing toward a target, positioning, activation and queries for bounds and state.
 */
package app.scroll;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.geom.Rectangle;
import app.input.InputListener;

public interface Effect extends InputListener {
	void update(float delta);

	void draw(SpriteBatch batch);

	boolean isPersistent();

	void onRecycle();

	void setCallback(ScrollList callback);

	void setTarget(float w, float h);

	void setActive(boolean active);

	float getTargetX();

	float getTargetY();

	boolean isMirrored();

	void setPosition(float newX, float newY);

	Rectangle getBounds();

	boolean getActive();

	boolean getRunning();

	boolean isChanged();
}
