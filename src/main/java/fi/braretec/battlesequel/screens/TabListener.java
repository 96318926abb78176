/*
 * Clicking makes the popup activate its upgradeTab.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class TabListener implements ClickListener
{
	TabListener(StationPopup popup)
	{
		this.popup = popup;
	}

	final StationPopup popup;

	@Override
	public void onClick()
	{
		popup.activate(popup.upgradeTab);
	}
}
