/*
 * Info-button handler for a reinforcement panel; a click asks the owning popup to show the hint
 * for that panel's type.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class InfoClickListener implements ClickListener
{
	final ReinforcementPanel panel;

	InfoClickListener(ReinforcementPanel reinforcementPanel)
	{
		this.panel = reinforcementPanel;
	}

	@Override
	public void onClick()
	{
		panel.popup.showHint(panel.type);
	}
}
