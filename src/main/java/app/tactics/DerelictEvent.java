package app.tactics;

import app.combat.Lifecycle;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;

/**
 * Base for derelict-ship events; owner is the addon whose ship they act on.
 */
abstract class DerelictEvent implements Lifecycle {
	final DerelictAddon owner;

	/**
	 * Queues the shared first-contact dialog; subclasses call it and then add their own effects.
	 */
	public void showContactDialog() {
		final var t = BattleScreen.getInstance().newDialogBuilder();
		t.say("What is that?", Dialog.FloatingDialogBuilder.Character.Geezer);
		t.say("My sensor detect no lifesigns from that ship",
				Dialog.FloatingDialogBuilder.Character.Eden);
		t.say("I suggest we investigate, aproach with caution.",
				Dialog.FloatingDialogBuilder.Character.Geezer);
		final var s = t.showButtons(true, true);
		BattleScreen.getInstance().queueDialogWithCallback(s);
	}

	DerelictEvent(final DerelictAddon o) {
		owner = o;
	}

	/**
	 * Runs the event when the derelict is boarded.
	 */
	public abstract void activate();

	/**
	 * Ends the event when the derelict is destroyed.
	 */
	public abstract void finish();

	@Override
	public final void onDetach() {
		activate();
	}

	@Override
	public final void onDestroy() {
		finish();
	}
}
