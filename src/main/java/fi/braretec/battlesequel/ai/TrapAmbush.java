/*
 * Derelict behaviour for the Wanderer trap. Besides the inherited intro it makes the owner
 * undockable. It does nothing on activate, and on deactivate it shows a warning exchange whose
 * callback destroys the owner when the exchange finishes.
 */
package fi.braretec.battlesequel.ai;

import fi.braretec.battlesequel.screens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;

class TrapAmbush extends DerelictState {
	
	final DerelictAddon addon;

	TrapAmbush(DerelictAddon addon) {
		super(addon);
		this.addon = addon;
	}
	
	@Override
	public void showIntro() {
		super.showIntro();
		addon.owner.setCanDock(false);
	}

	@Override
	public void activate() {
	}

	@Override
	public void deactivate() {
		FloatingDialogBuilder builder = BattleScreen.getInstance().createDialogBuilder();
		builder.addSpeech("Sensor detect a power build up", Character.Eden);
		builder.addSpeech("Get out of there!", Character.Geezer);
		builder.addSpeech("Aaaaaaaah! ", Character.Marine);
		builder.addSpeech("Blasted Wanderers, it's a trap!", Character.Geezer);
		Dialog dialog = builder.buildWithPositions(true, true);
		// The callback keeps this ambush so it can reach the owner through addon when the dialog
		// ends.
		dialog.setProgressListener(new TrapDialogCallback(this));
		BattleScreen.getInstance().showDialog(dialog);
	}

}
