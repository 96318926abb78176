/*
 * A derelict state whose deactivation springs an ambush. It queues a warning dialog and releases
 * the owner's movement. It then opens three Side.Race1 lanes near the owner, and each lane deploys
 * one or two Race1 fighters. Activate does nothing.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.EnemyLane;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.framework.BaseGame;

class JumpPointState extends DerelictState {

	final DerelictAddon addon4;
	
	JumpPointState(DerelictAddon addon) {
		super(addon);
		addon4 = addon;
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
		Dialog.FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
		builder.addSpeech( "Warning, multiple jump points opening", FloatingDialogBuilder.Character.Eden);
		builder.addSpeech( "Blasted trolls, it's a trap!", FloatingDialogBuilder.Character.Geezer);
		Dialog dialog = builder.buildWithPositions(true, true);
		BattleScreen.getInstance().queueDialog(dialog);
		//spawn three surprise fighter groups nearby, kept inside the arena
		addon4.owner.getMovement().release();
		for(int i = 0; i < 3; i++) {
			// Offsets fall in [-150, 150): nextFloat is in [0, 1), scaled by 300 and shifted by
			// -150.
			float x = addon4.owner.getX() + BaseGame.random.nextFloat()*300 - 150;
			float y = addon4.owner.getY() + BaseGame.random.nextFloat()*300 - 150;
			// Each axis is kept 30 inside the arena bounds. For example, if maxX were 480, an x of
			// 470 would become 450.
			if(x>ArenaBounds.maxX - 30) {
				x = ArenaBounds.maxX-30;
			}
			else if(x< ArenaBounds.minX+30) {
				x = ArenaBounds.minX + 30;
			}
			if(y> ArenaBounds.maxY - 30) {
				y = ArenaBounds.maxY -30;
			}
			else if(y< ArenaBounds.minY +30) {
				y = ArenaBounds.minY+30;
			}
            EnemyLane lane = PlayScreen.entityManager.createLane(x,y, Side.Race1);
            // nextInt(2) returns 0 or 1, so each lane gets one or two fighters.
            int count = BaseGame.random.nextInt(2)+1;
            for(int j = 0; j< count; j++) {
            	NewFighter fighter = new NewFighter(Races.Race1);
            	// Fighters are placed at a random x in [0, 480) and y in [750, 790), not at the
            	// lane point, before being handed to the lane.
            	fighter.setPosition(BaseGame.random.nextFloat()*480, 750+BaseGame.random.nextFloat()*40);
            	fighter.setRadius(-90);
            	lane.deploy(fighter);
            }
		}
	}
}
