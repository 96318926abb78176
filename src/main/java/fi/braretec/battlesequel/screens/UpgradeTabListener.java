/*
 * Clicking activates the popup's engineeringTab and records Upgrade as the popup's default tab.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class UpgradeTabListener implements ClickListener
{
	UpgradeTabListener(StationPopup popup)
	{
		this.popup = popup;
	}

	final StationPopup popup;

	@Override
	public void onClick()
	{
		popup.activate(popup.engineeringTab);
		StationPopup.defaultTab = StationPopup.TabType.Upgrade;
	}
}
