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
		// Boarding stays off from first contact until activate turns it back on.
		addon.ship.setBoardable(false);
	}

	@Override
	public final void activate() {
		final var t = BattleScreen.getInstance().newDialogBuilder();
		t.say("Contact lost with boarding party", Dialog.FloatingDialogBuilder.Character.Eden);
		t.say("Marine officer, report in!", Dialog.FloatingDialogBuilder.Character.Geezer);
		t.say("Aaaaaaaah! They are everywhere...", Dialog.FloatingDialogBuilder.Character.Marine);
		t.say("The ship is powering up", Dialog.FloatingDialogBuilder.Character.Eden);
		t.say("Blasted Celestial, it's a trap!", Dialog.FloatingDialogBuilder.Character.Geezer);
		final var s = t.showButtons(true, true);

		BattleScreen.getInstance().queueDialogWithCallback(s);

		// The crew dies and the ship gets a pursue behavior, pushed on its targets and set as its
		// return node.
		addon.ship.getCrew().setCrew(0);
		for (final var module : addon.ship.getModules()) {
		}
		final var p = new PursueBehavior2(500.0f);
		addon.ship.setReturnNode(p);
		addon.ship.getTargets().replaceState(p, addon.ship);
		addon.ship.getTint().r = 1.0f;
		addon.ship.getTint().b = 1.0f;
		addon.ship.getTint().g = 1.0f;
		addon.ship.getTint().a = 1.0f;
		addon.ship.setBoardable(true);
		// Resumes the steering that DerelictAddon.onUpdate resets every frame until the event is
		// completed.
		addon.ship.getSteering().enableAim();
	}

	@Override
	public final void finish() {
	}

	DerelictBoardingEvent(final DerelictAddon o) {
		super(o);
		addon = o;
	}
}
