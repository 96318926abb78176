/*
 * Created by CarrierPlanner for any type other than 0. start queues a dialog answered through
 * DialogCallback 1, then merges the first wave slot into the second: each item of slot 0 is
 * appended to slot 1, slot 0 is emptied and slot 1 is paused. update ends the behavior on its
 * first call.
 */
package app.tactics;

import com.badlogic.gdx.utils.Array;

import app.game.PrioritizedSlot;
import app.game.Steerable;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.WaveManager;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.battlesequel.screens.DialogSequence;
import fi.braretec.battlesequel.screens.SpeechDialogBuilder;

final class ShuttleTransferBehavior extends BaseBehavior
{
	@Override
	public final void start()
	{
		// notify UI
		final SpeechDialogBuilder dlg = BattleScreen.getInstance()
				.newDialogBuilder();
		dlg.say(MainGame.fontSet.getText(851), Dialog.FloatingDialogBuilder.Character.Eden);
		dlg.say(MainGame.fontSet.getText(852), Dialog.FloatingDialogBuilder.Character.Geezer);
		
		final DialogSequence seq = dlg.showButtons(true, true);
		seq.setListener(new DialogCallback(this, 1));
		BattleScreen.getInstance().queueDialog(seq);
		
		// move the first wave's items to the second wave and pause it
		final Array<PrioritizedSlot> arr = WaveManager.waves;
		// At least two slots are needed, since index 1 is read. The copy runs before clear so no
		// item is lost: items [a, b] and [c] become [] and [c, a, b].
		final PrioritizedSlot slot1 = arr.get(0);
		final PrioritizedSlot slot2 = arr.get(1);
		for (Steerable item : slot1.items)
		{
			slot2.items.add(item);
		}
		slot1.items.clear();
		slot2.paused = true;
	}
	

	@Override
	public final void update(float dt)
	{
		finished = true;
	}
}
