/*
 * Scripted carrier attack. enter queues a warning dialog and starts each ship's hangars launching
 * with auto-launch and recall off. update then takes one step after 15 seconds and another every 5
 * seconds after that. The first step sets all ships warping. Later steps wait until each surviving
 * non-Blue ship is detached. The step after that jumps the ships to random positions, resets,
 * recalls and re-enables their hangars, and marks the wave done.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import fi.braretec.framework.BaseGame;

import java.util.Iterator;

class CarrierAttackWave extends AbstractWave {
	
	private boolean carriersArmed;
	/**
	 * The first step comes after 15 seconds; update then drops this to 5 for every later step.
	 */
	private float interval = 15;
	private boolean attacking = false;
	
	@Override
	public void enter() {
		Dialog.FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
		builder.addSpeech("My sensor detect strange activity from those carriers", Dialog.FloatingDialogBuilder.Character.Eden);
		builder.addSpeech("Commander, I suggest we take out those carriers immediately!", Dialog.FloatingDialogBuilder.Character.Geezer);
		Dialog dialog = builder.buildWithPositions(true, true);
		dialog.setProgressListener(new CarrierWarningCallback(this));
		BattleScreen.getInstance().queueDialog(dialog);
		
		for(BattleEntity unit : ships)
			for(Combatant c : unit.getItems())
				if(c.getItem() == Item.Hangar){
					((Hangar)c).setAutoLaunch(false);
					((Hangar)c).setRecalled(false);
					((Hangar)c).startLaunching();
				}
		
	}
	
	@Override
	public void update(float delta) {
		elapsed += delta;
		
		if(elapsed > interval){
			elapsed = 0;
			interval = 5;
			
			if(!carriersArmed){
				for(BattleEntity unit : ships)
					unit.setWarping(true);
				carriersArmed = true;
			}
			else if(attacking){
				BattleScreen.getInstance().showEnemyMessage("Deal with my carrier attack, Human scum!");
				for(BattleEntity unit : ships){
					// x spans from left to left plus width, and y falls between 500 and 700.
					unit.jumpTo(BaseGame.random.nextFloat() * ArenaBounds.width + ArenaBounds.left, BaseGame.random.nextFloat() * 200 + 500);
					for(Combatant c : unit.getItems())
						if(c.getItem() == Item.Hangar){
							((Hangar)c).reset();
							((Hangar)c).setRecalled(true);
							((Hangar)c).setAutoLaunch(true);
						}
				}
				this.done = true;
			}
			else{
				attacking = true;
				// Dead and Blue-side ships are dropped for good. A single ship not yet detached
				// clears attacking and ends this step, so the check repeats 5 seconds later.
				for(Iterator<BattleEntity> iter = ships.iterator(); iter.hasNext();){
					BattleEntity unit = iter.next();
					if(unit.getHealth() <= 0){
						iter.remove();
						continue;
					}
					else if(unit.faction == Side.Blue){
						iter.remove();
						continue;
					}
					
					//wait until every remaining carrier is detached
					if(!unit.isDetached()){
						attacking = false;
						return;
					}
				}
			}
		}
		
	}

}
