/*
 * Contract for a station popup page: it is shown, updated and drawn each frame, fed touch events,
 * then hidden and disposed.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

interface UpgradePage {

	void show();

	void update(float delta);

	void touchDown(float x, float y);

	void draw(SpriteBatch batch);

	void hide();

	void touchUp(float x, float y);

	void dispose();

	void touchDragged(float x, float y);

}
