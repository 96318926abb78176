/*
 * Common contract for the station popup's pages: show and hide, per-frame update and render, and
 * touch events.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

interface PopupPage {
	public void show();

	public void hide();

	public void render(SpriteBatch batch);

	public void update(float delta);

	public void touchDown(float x, float y, int pointer, int button);

	public void touchUp(float x, float y, int pointer, int button);

	public void touchDragged(float x, float y, int pointer);
}
