/*
 * Clicking opens a BuyItemPopup, built with true, through the station popup's openPopup with an
 * empty title string and 23.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class NewPopupListener implements ClickListener
{
	NewPopupListener(StationPopup popup)
	{
		this.popup = popup;
	}

	final StationPopup popup;

	@Override
	public void onClick()
	{
		final BuyItemPopup bip = new BuyItemPopup(true);
		popup.openPopup("", 23, bip);
	}
}
