package com.lorvitro.battlestation;

import fi.braretec.framework.screen.Effect;

/**
 * The button's animation callback. It whitens displayColor so the tint fades back afterwards.
 */
class ColorResetListener implements Effect
{

	final TextButton button;

	ColorResetListener(TextButton button)
	{
		this.button = button;
	}

	@Override
	public void restart()
	{
		button.displayColor.u = 1;
		button.displayColor.v = 1;
		button.displayColor.w = 1;
	}

	@Override
	public void stop()
	{

	}

}
