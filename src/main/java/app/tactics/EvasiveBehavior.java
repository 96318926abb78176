/*
 * Created by FighterPlanner's default type. start queues a two-line dialog answered through
 * ChoiceCallback 1, then points each collected ship's primary target at the current station and
 * switches fighters to evasive piloting. update ends the behavior on its first call, so all the
 * work happens in start.
 */
package app.tactics;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Ship;
import battle.units.HangarBase.Hangar;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.SpeechDialogBuilder;

final class EvasiveBehavior extends BaseBehavior
{
	@Override
	public final void start()
	{
		final SpeechDialogBuilder dlg = BattleScreen.getInstance()
				.newDialogBuilder();
		dlg.say(MainGame.fontSet.getText(853), Dialog.FloatingDialogBuilder.Character.Eden);
		dlg.say(MainGame.fontSet.getText(854), Dialog.FloatingDialogBuilder.Character.Geezer);
		
		final DialogSequence seq = dlg.showButtons(true, true);
		seq.setListener(new ChoiceCallback(1));
		BattleScreen.getInstance().queueDialog(seq);
		
		for (final Ship fighter : ships)
		{
			fighter.getPrimaryTarget().assignTarget(BaseStationScreen.currentStation);
			
			// FighterPlanner collects only fighters for this tactic, so the check holds for its
			// ships; any other ship still gets the new target.
			if (fighter instanceof Fighter)
			{
				final Fighter fighter2 = (Fighter) fighter;
				fighter2.setPiloting(Hangar.Piloting.Evasive, null);
			}
		}
	}
	

	@Override
	public final void update(float dt)
	{
		finished = true;
	}
}
