/*
 * Contract for a layout element that is positioned, sized, animated and rendered through a
 * SpriteBatch, and that also receives input as a GameInputListener. Implementations decide the
 * units and what speed and friction mean.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.input.GameInputListener;

/**
 * Methods used for positioning and sizing a layout element.
 *
 */
public interface ScreenLayout extends GameInputListener {

	void setSize(float x, float y);

	void setSpeed(float factor);

	void animate(float friction);

	void setPosition(float x, float y);

	void setOffset(float x, float y);

	void render(SpriteBatch batch);

	Rectangle2 getBounds();

	float getCenterX();

	float getCenterY();

	float getOffsetX();

	float getOffsetY();

	boolean isAnimating();
}
