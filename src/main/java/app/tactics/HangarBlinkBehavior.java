/*
 * Cycles the hangars of the collected ships in two 8 s steps. start queues one line of dialog with
 * no buttons, then turns auto-launch off on each hangar module, clears its suspension and asks for
 * a refill. update resets each hangar's count after the first 8 s. After the next 8 s it shows an
 * alert, suspends the hangars, turns auto-launch back on and finishes.
 */
package app.tactics;

import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import battle.units.Combatant;
import battle.units.HangarBase;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.SpeechDialogBuilder;

final class HangarBlinkBehavior extends BaseBehavior
{
	private boolean	countReset;
	

	@Override
	public final void start()
	{
		final Item type = Item.Hangar;
		
		// dialog
		final SpeechDialogBuilder dlg = BattleScreen.getInstance()
				.newDialogBuilder();
		dlg.say(MainGame.fontSet.getText(856), Dialog.FloatingDialogBuilder.Character.Geezer);
		
		final DialogSequence seq = dlg.showButtons(false, false);
		BattleScreen.getInstance().queueDialog(seq);
		
		for (final Ship ship : ships)
		{
			for (final Combatant module : ship.getModules())
			{
				// Only modules whose item is Hangar are cast, so the cast relies on each such
				// module being a HangarBase.
				if (module.getItem() == type)
				{
					final HangarBase hangar = (HangarBase) module;
					hangar.setAutoLaunch(false);
					hangar.setSuspended(false);
					hangar.requestRefill();
				}
			}
		}
	}
	

	@Override
	public final void update(float dt)
	{
		final Item type = Item.Hangar;
		
		timer += dt;
		
		// Any overshoot past 8 s is dropped when timer resets to 0. At 60 updates a second the
		// count reset comes near 8 s and the finish near 16 s.
		if (timer > 8)
		{
			timer = 0;
			
			if (countReset)
			{
				BattleScreen.getInstance().showAlert(MainGame.fontSet.getText(855));
				
				finished = true;
				
				for (Ship entity : ships)
				{
					for (Combatant module : entity.getModules())
					{
						if (module.getItem() == type)
						{
							final HangarBase hangar = (HangarBase) module;
							
							hangar.setSuspended(true);
							hangar.setAutoLaunch(true);
						}
					}
				}
			}
			else
			{
				countReset = true;
				
				for (Ship entity : ships)
				{
					for (Combatant module : entity.getModules())
					{
						if (module.getItem() == type)
						{
							final HangarBase hangar = (HangarBase) module;
							hangar.resetCount();
						}
					}
				}
			}
		}
	}
}
