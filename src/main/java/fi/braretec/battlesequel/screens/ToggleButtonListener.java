/*
 * Flips a ScrollPanel between open and closed on each click. Any registered callback runs
 * afterward, so it sees the new state.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ToggleButtonListener implements ClickListener
{
	ToggleButtonListener(ScrollPanel panel)
	{
		this.panel = panel;
	}

	final ScrollPanel panel;

	@Override
	public void onClick()
	{
		if (panel.closed)
		{
			panel.open();
		}
		else
		{
			panel.close();
		}
		if (panel.callback != null)
		{
			panel.callback.onChange();
		}
	}
}
