/*
 * A derelict-ship state that turns the wreck hostile once it is boarded. The inherited intro runs
 * with docking switched off. Deactivation queues a five-line ambush dialog, alerts the crew,
 * installs and queues a HoldRangeAi, resets the tint, re-enables docking and releases the ship's
 * movement. Until then, the drift update inherited from DerelictState moves the hulk.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.HoldRangeAi;
import com.lorvitro.battlestation.items.Combatant;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;

class BoardingState extends DerelictState {

	/**
	 * Holds the same DerelictAddon as the inherited addon field, kept under its own name.
	 */
	final DerelictAddon addon3;
	
	BoardingState(DerelictAddon addon) {
		super(addon);
		addon3 = addon;
	}

	@Override
	public void showIntro() {
		super.showIntro();
		// Docking stays off from the intro onward; only deactivate turns it back on.
		addon3.owner.setCanDock(false);
	}

	@Override
	public void activate() {

	}

	@Override
	public void deactivate() {
		Dialog.FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
		builder.addSpeech( "Contact lost with boarding party", FloatingDialogBuilder.Character.Eden);
		builder.addSpeech( "Marine officer, report in!", FloatingDialogBuilder.Character.Geezer);
		builder.addSpeech( "Aaaaaaaah! They are everywhere...", FloatingDialogBuilder.Character.Marine);
		builder.addSpeech( "The ship is powering up", FloatingDialogBuilder.Character.Eden);
		builder.addSpeech( "Blasted Celestial, it's a trap!", FloatingDialogBuilder.Character.Geezer);
		Dialog dialog = builder.buildWithPositions(true, true);
		BattleScreen.getInstance().queueDialog(dialog);
		//enemies defend their ship
		addon3.owner.getCrew().alert();
		
		for(Combatant item : addon3.owner.getItems()) {
			//trigger the weapons at some small cooldown? or does AI do that?
		}
		// The new AI is both set on the owner and added to the owner's action queue, with the
		// owner as second argument; 500 is passed through as given.
		HoldRangeAi holdRangeAi = new HoldRangeAi(addon3.owner, 500);
		addon3.owner.setAi(holdRangeAi);
		addon3.owner.getActionQueue().add(holdRangeAi, addon3.owner);
		// All four tint channels, alpha included, are set to 1.
		addon3.owner.getTint().r = 1;
		addon3.owner.getTint().b = 1;
		addon3.owner.getTint().g = 1;
		addon3.owner.getTint().a = 1;
		addon3.owner.setCanDock(true);
		// Movement is released last, after the AI, tint and docking are in place.
		addon3.owner.getMovement().release();
	}
}
