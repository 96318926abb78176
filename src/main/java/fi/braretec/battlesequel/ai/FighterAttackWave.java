/*
 * Fighter raid wave. enter queues a warning line and starts the ships' hangars launching with
 * auto-launch off, then update acts every 8 seconds. The first step resets each hangar. The second
 * announces the attack, recalls the hangars, turns auto-launch back on and finishes the wave.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;

class FighterAttackWave extends AbstractWave {
	
	private boolean readied;
	
	@Override
	public void update(float delta) {
		elapsed += delta;
		// elapsed starts at 0, so the two steps fall just after 8 and 16 seconds.
		if(elapsed > 8){
			elapsed = 0;
			if(readied){
				BattleScreen.getInstance().showEnemyMessage("Fighters attack!");
				done = true;
				for(BattleEntity unit : ships)
					for(Combatant c : unit.getItems())
						if(c.getItem() == Item.Hangar){
							((Hangar)c).setRecalled(true);
							((Hangar)c).setAutoLaunch(true);
						}
			}
			else{
				readied = true;
				for(BattleEntity unit : ships)
					for(Combatant c : unit.getItems())
						if(c.getItem() == Item.Hangar){
							((Hangar)c).reset();
						}
			}
		}
	}
	
	@Override
	public void enter() {
		Dialog.FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
		builder.addSpeech("Commander, looks like those carriers are preparing for an attack!", Dialog.FloatingDialogBuilder.Character.Geezer);
		Dialog dialog = builder.buildWithPositions(false, false);
		BattleScreen.getInstance().queueDialog(dialog);
		
		// Auto-launch stays off until the second update step turns it back on.
		for(BattleEntity unit : ships)
			for(Combatant c : unit.getItems())
				if(c.getItem() == Item.Hangar){
					((Hangar)c).setAutoLaunch(false);
					((Hangar)c).setRecalled(false);
					((Hangar)c).startLaunching();
				}
		
	}

}
