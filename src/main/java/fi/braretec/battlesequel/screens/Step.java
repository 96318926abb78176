/*
 * The contract TutorialScript drives: onShow once when dequeued, update and draw per frame, isDone
 * polled, and dispose once done.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

interface Step {
	void onShow();

	void update(float delta);

	void draw(SpriteBatch spriteBatch);

	boolean isDone();

	void dispose();
}
