/*
 * Animation callback for a TextButton: restart sets the display colour's RGB to white, keeping
 * alpha, so update eases it back.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.Effect;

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
		button.displayColor.r = 1;
		button.displayColor.g = 1;
		button.displayColor.b = 1;
	}

	@Override
	public void stop()
	{

	}

}
