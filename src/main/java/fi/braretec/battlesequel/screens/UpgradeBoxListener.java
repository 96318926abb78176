/*
 * Animation callback for an UpgradeBox widget. restart sets the box tint to white, and
 * UpgradeBox.animate then eases it back toward the target color.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Effect;

class UpgradeBoxListener implements Effect
{
	final UpgradeBox box;
	
	UpgradeBoxListener(UpgradeBox box)
	{
		this.box = box;
	}
	@Override
	public void restart()
	{
		box.resetBoxColor();
	}

	@Override
	public void stop()
	{}
}
