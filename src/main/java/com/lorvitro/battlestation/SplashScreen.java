package com.lorvitro.battlestation;

import app.scroll.Screen;

/** Screen that notifies its owner after a few updates.*/
public final class SplashScreen extends Screen
{
	/** Updates since the screen was shown.*/
	private int frameCount;

	@Override
	public final void load ()
	{ }

	@Override
	protected final void unload () { }

	@Override
	public final void prepare () { }

	@Override protected final void onShow ()
	{
		// This resets on every show, so the owner is notified again each time the screen appears.
		frameCount = 0;
	}

	@Override protected final void onPop (boolean success, int resultId)
	{
	}

	@Override
	protected final void onTouchDown2(float x, float y, int pointer, int button)
	{
	}

	@Override
	public final void resume ()
	{}

	@Override
	protected final void update (float delta)
	{
		// Because of the pre-increment, the owner is first notified on the third update and then
		// again on every update after it.
		if (++frameCount > 2)
		{
			notifyOwner();
		}
	}

	/**
	 * Handles a mouse over event.
	 * @param x The x location.
	 * @param y The y location.
	 * @param ptr The pointer the user used.
	 */
	@Override
	protected final void onTouchDragged2(float x, float y, int pointer)
	{ }

	@Override protected final void onTouchUp2 (float x, float y, int pointer, int button)
	{ }
}
