/*
 * Handles a reinforcement panel's Buy button. Marines and pilots are exempt from the ship cap; any
 * other type is refused once the popup counts five or more ships. The sum of credits and bonus
 * credits is then compared with the type's cost. If it falls short, a message is shown and the
 * wave bar color is reset; otherwise the popup purchases the type and recounts its ships.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.screens.ReinforcementsPopup.Type;
import fi.braretec.framework.screen.ClickListener;
import fi.braretec.utils.MathUtil;

class BuyClickListener implements ClickListener
{
	final ReinforcementPanel panel;

	BuyClickListener(ReinforcementPanel reinforcementPanel)
	{
		this.panel = reinforcementPanel;
	}

	@Override
	public void onClick()
	{
		boolean buyLimited = panel.type == Type.Marines || panel.type == Type.Pilots;
		if(!buyLimited && panel.popup.shipCount >= 5)
		{
			panel.popup.speechBox.setText("Maximum Reinforcements ships reached.");
			return;
		}
		if(MathUtil.sum(Battlestation.saveGame.credits, Battlestation.saveGame.creditsBonus) < panel.type.getCost())
		{
			WaveHud.resetBarColor();
			panel.popup.speechBox.setText("Not enough credits");
		}else {
			panel.popup.purchase(panel.type);
			panel.popup.countBlueShips();
		}
	}
}
