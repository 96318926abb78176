/*
 * Makes the ships a wave slot collects turn on the trap ship passed in. start registers this
 * object as the collector of the first wave slot, and collect stores the ships it is handed. Once
 * they arrive, update waits out a delay, points each ship at the trap and queues a dialog that
 * names the trap.
 */
package app.tactics;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Ship;

import app.game.EntityCollector;
import app.game.PrioritizedSlot;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.WaveManager;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.SpeechDialogBuilder;

final class AmbushBehavior extends BaseBehavior implements EntityCollector
{
	private final Ship	trap;
	private Array<Ship>	targets;
	private float		elapsed;
	private boolean		collected;
	

	@Override
	public final void start()
	{
		final Array<PrioritizedSlot> arr = WaveManager.waves;
		
		// With no wave slots no collector is set, and update does nothing until collect is called.
		if (arr.size > 0)
		{
			final PrioritizedSlot slot = arr.get(0);
			{
				slot.collector = this;
			}
		}
	}
	

	@Override
	public final void collect(Array<Ship> targets)
	{
		this.targets = targets;
		collected = true;
	}
	

	@Override
	public final void update(float dt)
	{
		if (collected)
		{
			// elapsed grows only after collect, so the delay runs from collection, not from start.
			// At 60 updates a second the ships are retargeted about five seconds after collect,
			// because the test is strictly greater than 5.
			elapsed += dt;
			
			if (elapsed > 5f)
			{
				// make all collected ships target the trap
				for (int i = 0; i < targets.size; i++)
				{
					final Ship entity = targets.get(i);
					
					entity.target(trap);
				}
				
				finished = true;
				
				final SpeechDialogBuilder dlg = BattleScreen.getInstance()
						.newDialogBuilder();
				dlg.say(MainGame.fontSet.getText(847), Dialog.FloatingDialogBuilder.Character.Eden);
				dlg.say(
						MainGame.fontSet.getText(848) + " "
								+ trap.getLabel() + "!",
						Dialog.FloatingDialogBuilder.Character.Geezer);
				
				final DialogSequence seq = dlg.showButtons(true,
						true);
				// With DialogCallback type 2, confirm reopens selling and resets the action
				// buttons, while cancel returns to the main menu.
				seq.setListener(new DialogCallback(this, 2));
				BattleScreen.getInstance().queueDialog(seq);
			}
		}
	}
	

	public AmbushBehavior(Ship trap)
	{
		this.trap = trap;
	}
	
}
