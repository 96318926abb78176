/*
 * Created by FighterPlanner type 1. start queues a two-line dialog answered through ChoiceCallback
 * 0. update counts elapsed time and, once it passes 4 s, sends each collected ship toward the
 * current station and finishes with an alert.
 */
package app.tactics;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Ship;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.SpeechDialogBuilder;

final class RelocateBehavior extends BaseBehavior
{
	private float	elapsed;
	

	@Override
	public final void start()
	{
		final SpeechDialogBuilder dlg = BattleScreen.getInstance()
				.newDialogBuilder();
		dlg.say(MainGame.fontSet.getText(849), Dialog.FloatingDialogBuilder.Character.Eden);
		dlg.say(MainGame.fontSet.getText(850), Dialog.FloatingDialogBuilder.Character.Geezer);
		
		final DialogSequence seq = dlg.showButtons(true, true);
		seq.setListener(new ChoiceCallback(0));
		BattleScreen.getInstance().queueDialog(seq);
	}
	

	@Override
	public final void update(float dt)
	{
		elapsed += dt;
		
		if (elapsed > 4f)
		{
			// move all closer to station
			final float x = BaseStationScreen.currentStation.getX();
			final float y = BaseStationScreen.currentStation.getY();
			
			for (Ship e : ships)
			{
				e.stopUpdating();
				e.moveTo(x, y);
			}
			
			finished = true;
			
			BattleScreen.getInstance()
					.showAlert(MainGame.fontSet.getText(910));
		}
	}
}
