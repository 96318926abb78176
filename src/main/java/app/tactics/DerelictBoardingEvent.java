/*
 * Boarding variant of the derelict event. At contact it also makes the ship unboardable. On
 * activation it plays a trap dialog and turns the derelict hostile: it sets the crew to 0,
 * installs a pursue behaviour as both return node and current state, resets the tint and makes the
 * ship boardable and able to aim again.
 */
package app.tactics;

import ai.PursueBehavior2;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;

final class DerelictBoardingEvent extends DerelictEvent {
	final DerelictAddon addon;

	@Override
	public final void showContactDialog() {
		super.showContactDialog();
		// The ship stays unboardable until activate sets it boardable again as its last steps.
		addon.ship.setBoardable(false);
	}

	@Override
	public final void activate() {
		final var builder = BattleScreen.getInstance().newDialogBuilder();
		builder.say("Contact lost with boarding party", Dialog.FloatingDialogBuilder.Character.Eden);
		builder.say("Marine officer, report in!", Dialog.FloatingDialogBuilder.Character.Geezer);
		builder.say("Aaaaaaaah! They are everywhere...", Dialog.FloatingDialogBuilder.Character.Marine);
		builder.say("The ship is powering up", Dialog.FloatingDialogBuilder.Character.Eden);
		builder.say("Blasted Celestial, it's a trap!", Dialog.FloatingDialogBuilder.Character.Geezer);
		final var dialog = builder.showButtons(true, true);

		BattleScreen.getInstance().queueDialogWithCallback(dialog);

		addon.ship.getCrew().setCrew(0);
		for (final var module : addon.ship.getModules()) {
		}
		// Installed as the return node and as the current state, so the ship switches straight to
		// this behaviour.
		final var pursue = new PursueBehavior2(500.0f);
		addon.ship.setReturnNode(pursue);
		addon.ship.getTargets().replaceState(pursue, addon.ship);
		// All four tint channels at 1.0 leave the ship's colours unmodified and fully opaque.
		addon.ship.getTint().r = 1.0f;
		addon.ship.getTint().b = 1.0f;
		addon.ship.getTint().g = 1.0f;
		addon.ship.getTint().a = 1.0f;
		addon.ship.setBoardable(true);
		addon.ship.getSteering().enableAim();
	}

	@Override
	public final void finish() {
	}

	DerelictBoardingEvent(final DerelictAddon derelictAddon) {
		super(derelictAddon);
		addon = derelictAddon;
	}
}
