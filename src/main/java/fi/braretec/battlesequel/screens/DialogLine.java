/*
 * Operations of one dialog line: show, per-frame update and render, finished and visible queries,
 * repositioning through shift and setPosition, and dispose.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface DialogLine {

	void show();

	void update(float delta);

	void shift(int i);

	void setPosition(int x, int y);

	void render(SpriteBatch batch);

	boolean isFinished();

	boolean isVisible();

	void dispose();

}
