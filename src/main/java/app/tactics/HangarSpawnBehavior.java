/*
 * Runs the hangar-spawn carrier tactic as a timed sequence on the collected ships. start queues a
 * dialog answered through DialogCallback 0 and holds each hangar with auto-launch off and a refill
 * request. update fires on a timer that waits 15 s the first time and 5 s after that. It launches
 * boarders, then checks captures until they are done, then fires at a random point, returns the
 * hangars to suspended auto-launch and finishes.
 */
package app.tactics;

import android.support.v4.app.RandomMath;
import app.core2.GameApplication;
import com.lorvitro.battlestation.ai.Side;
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

import java.util.Iterator;

final class HangarSpawnBehavior extends BaseBehavior
{
	private float	interval	= 15f;
	private boolean	allCaptured	= false;
	private boolean	boardersLaunched;
	

	@Override
	public final void start()
	{
		final SpeechDialogBuilder dlg = BattleScreen.getInstance()
				.newDialogBuilder();
		dlg.say(MainGame.fontSet.getText(857), Dialog.FloatingDialogBuilder.Character.Eden);
		dlg.say(MainGame.fontSet.getText(858), Dialog.FloatingDialogBuilder.Character.Geezer);
		
		final DialogSequence seq = dlg.showButtons(true, true);
		seq.setListener(new DialogCallback(this, 0));
		BattleScreen.getInstance().queueDialog(seq);
		
		// hold the hangars and refill them
		for (final Ship ship : ships)
		{
			for (final Combatant module : ship.getModules())
			{
				if (module.getItem() == Item.Hangar)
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
		timer += dt;
		
		if (timer > interval)
		{
			timer = 0;
			// From here on the steps come 5 s apart: boarders at about 15 s and the first capture
			// check near 20 s. If every remaining ship is captured at that check, the final step
			// follows near 25 s.
			interval = 5;
			
			if (!boardersLaunched)
			{
				for (final Ship u : ships)
				{
					u.launchBoarders();
				}
				boardersLaunched = true;
			}
			else if (!allCaptured)
			{
				// Each check starts with allCaptured true, and the loop breaks at the first live
				// non-Blue ship not yet captured. Destroyed and Blue ships after that point stay
				// listed until a later check. If every ship gets removed, the next step still
				// finishes with an empty list.
				allCaptured = true;
				// drop destroyed and allied ships, wait until the rest are captured
				for (Iterator<Ship> it = ships.iterator(); it.hasNext();)
				{
					final Ship ship = it.next();
					if (ship.getHealth() <= 0)
					{
						it.remove();
					}
					else
					{
						if (ship.faction == Side.Blue)
						{
							it.remove();
						}
						else
						{
							if (!ship.isCaptured())
							{
								allCaptured = false;
								break;
							}
						}
					}
				}
			}
			else
			{
				BattleScreen.getInstance()
						.showAlert(MainGame.fontSet.getText(859));
				
				for (Ship entity : ships)
				{
					final float dx = RandomMath.range(GameApplication.random,
							430, 50);
					// dy is 500 plus 200 times nextFloat, so a draw of 0.25 gives 550.
					final float dy = 500f
							+ GameApplication.random.nextFloat()
									* 200f;
					entity.fireAt(dx, dy);
					
					// set for autolaunch
					for (final Combatant module : entity.getModules())
					{
						if (module.getItem() == Item.Hangar)
						{
							final HangarBase hangar = (HangarBase) module;
							hangar.resetCount();
							hangar.setSuspended(true);
							hangar.setAutoLaunch(true);
						}
					}
				}
				
				finished = true;
			}
		}
	}
}
