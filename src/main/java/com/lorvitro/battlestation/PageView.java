package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Page module in the pager.*/
interface PageView
{
	/**
	 * Update.
	 * @param delta Time step.
	 */
	void update (float delta);

	/**
	 * Draw stuff.
	 * @param batch Sprites.
	 */
	void draw (SpriteBatch batch);

	/**
	 * @param x Pointer x point.
	 * @param y Pointer y point.
	 * @param pointer Pointer index that was pressed.
	 * @param button Button pressed.
	 */
	void press (float x, float y, int pointer, int button);

	/**
	 * @param x Pointer x point.
	 * @param y Pointer y point.
	 * @param pointer Pointer index that was pressed.
	 * @param button Button pressed.
	 */
	void release (float x, float y, int pointer, int button);

	/**
	 * @param x Pointer x point.
	 * @param y Pointer y point.
	 * @param pointer The pointer that was pressed.
	 */
	void hover (float x, float y, int pointer);

	/**
	 * Close/hide the view.
	 */
	void close ();

	/**
	 * Reset the view.
	 */
	void reset ();
}
