/*
 * Base class for derelict events: it holds the owning addon and shows the contact dialog that
 * every event shares. Subclasses supply activate and finish. As a Lifecycle, detaching runs
 * activate and destroying runs finish.
 */
package app.tactics;

import app.combat.Lifecycle;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;

abstract class DerelictEvent implements Lifecycle {
	final DerelictAddon owner;

	public void showContactDialog() {
		final var builder = BattleScreen.getInstance().newDialogBuilder();
		builder.say("What is that?", Dialog.FloatingDialogBuilder.Character.Geezer);
		builder.say("My sensor detect no lifesigns from that ship",
				Dialog.FloatingDialogBuilder.Character.Eden);
		builder.say("I suggest we investigate, aproach with caution.",
				Dialog.FloatingDialogBuilder.Character.Geezer);
		final var dialog = builder.showButtons(true, true);
		BattleScreen.getInstance().queueDialogWithCallback(dialog);
	}

	DerelictEvent(final DerelictAddon derelictAddon) {
		// Subclasses reach the derelict ship through owner.ship.
		owner = derelictAddon;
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
