/*
 * Shared base for derelict-ship states. It queues the investigation intro dialog. Each update
 * pulls the owner ship toward the fixed point (240, 400) and grows its radius, while onEvent
 * ignores every event. Subclasses supply activate and deactivate.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.utils.XmlNode;

abstract class DerelictState implements DerelictBehavior {

	final DerelictAddon addon;
	
	DerelictState(DerelictAddon addon) {
		this.addon = addon;
	}

	@Override
	public void showIntro() {
		Dialog.FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
		builder.addSpeech( "What is that?", FloatingDialogBuilder.Character.Geezer);
		builder.addSpeech( "My sensor detect no lifesigns from that ship", FloatingDialogBuilder.Character.Eden);
		builder.addSpeech( "I suggest we investigate, aproach with caution.", FloatingDialogBuilder.Character.Geezer);
		Dialog dialog = builder.buildWithPositions(true, true);
		BattleScreen.getInstance().queueDialog(dialog);
	}




	@Override
	public void update(float dt) {
		// Movement is reset at the start of every update, before this frame's acceleration is
		// applied.
		addon.owner.getMovement().reset();
		
		//accelerate towards a fixed point
		float x = addon.owner.getX();
		float y = addon.owner.getY();
		
		// The radius grows by 0.5 per call, regardless of dt.
		addon.owner.setRadius(addon.owner.getRadius()+0.5f);
		
		float destx = 240;
		float desty = 400;
		// Acceleration is the remaining distance times dt, clamped per axis to the range -50 to
		// 50. For example, x = 40 with dt 0.016 gives 200*0.016 = 3.2, while x = -200 with dt 0.5
		// gives 220, clamped to 50.
		float dx = (destx-x)*dt;
		float dy = (desty-y) *dt;
		if(dx > 50) {
			dx = 50;
		}
		if(dx<-50) {
			dx = -50;
		}
		if(dy >50) {
			dy = 50;
		}
		if(dy <-50) {
			dy = -50;
		}
		
		addon.owner.getMovement().accelerate(dx, dy);
		
		
	}


	@Override
	public void onEvent(XmlNode event) {
		
	}
}
