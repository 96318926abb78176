/*
 * Attaches derelict-ship behaviour to a Ship. The public constructor registers the addon as the
 * ship's lifecycle and upgrades, picks a DerelictEvent from the Type ordinal and shows that
 * event's contact dialog. Until completed, onUpdate keeps the ship from aiming and drifts it
 * toward a fixed point while it spins. onDetach runs the event's activate once, and onDestroy
 * calls finish. save stores only the type name under an "ai" child; loadInto rebuilds the addon
 * from it without the contact dialog and makes it the ship's state.
 */
package app.tactics;

import app.combat.Lifecycle;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBombarder;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.utils.XmlElement;
import util.state.StateListener;

public final class DerelictAddon implements StateListener, Lifecycle {
	private final DerelictAddon.Type type;
	final Ship      ship;
	private final DerelictEvent     behavior;
	private boolean                 completed;

	public DerelictAddon(final Ship derelictShip, final DerelictAddon.Type derelictType) {
		derelictShip.addLifecycle(this);
		ship = derelictShip;
		type = derelictType;
		switch (derelictType.ordinal()) {
			case 0 -> {
				behavior = new DerelictWarpEvent(this, null, 0);
			}
			case 1 -> {
				behavior = new DerelictBoardingEvent(this);
			}
			case 2 -> {
				behavior = new DerelictWarpEvent(this, null, 1);
			}
			default -> {
				behavior = null;
			}
		}
		// The contact dialog is shown only on fresh creation; the loading constructor builds the
		// same event but never calls this.
		behavior.showContactDialog();
		derelictShip.setUpgrades(this);
	}

	@Override
	public final void onDetach() {
		// The completed flag limits activation to once per addon, even if onDetach is called
		// again, and it also ends the drift in onUpdate.
		if (completed) {
			return;
		}
		behavior.activate();
		completed = true;
	}

	@Override
	public final void onUpdate(final Object owner, final float delta) {
		final var ownerShip = (Ship) owner;
		if (!completed) {
			final var event = behavior;
			event.owner.ship.getSteering().stopAim();
			final var x = event.owner.ship.getX();
			final var y = event.owner.ship.getY();
			final var actor = event.owner.ship;
			actor.setRotation(actor.getRotation() + 0.5f);
			// drift towards (240, 400), at most 50 per axis, while slowly spinning
			var dx = (240.0f - x) * delta;
			var dy = (400.0f - y) * delta;
			// Example: at x = 40 with delta 0.5, dx = (240 - 40) * 0.5 = 100, which is clamped to
			// 50.
			if (dx > 50.0f) {
				dx = 50.0f;
			}
			if (dx < -50.0f) {
				dx = -50.0f;
			}
			if (dy > 50.0f) {
				dy = 50.0f;
			}
			if (dy < -50.0f) {
				dy = -50.0f;
			}
			event.owner.ship.getSteering().setPoint(dx, dy);
		}
	}

	/**
	 * The event and the completed flag are not written; on load the event is rebuilt from the type
	 * and completed starts false.
	 */
	public final void save(final XmlElement xml) {
		final var el = xml.addChild("ai");
		el.setInt("de", 1);
		el.setAttribute("t", type.toString());
	}

	private DerelictAddon(final XmlElement addon, final Ship ship) {
		this.ship = ship;
		ship.addLifecycle(this);
		// valueOf throws IllegalArgumentException if the stored name matches no Type constant.
		type = DerelictAddon.Type.valueOf(addon.getAttribute("t"));
		ship.setUpgrades(this);
		switch (type.ordinal()) {
			case 0 -> {
				behavior = new DerelictWarpEvent(this, null, 0);
			}
			case 1 -> {
				behavior = new DerelictBoardingEvent(this);
			}
			case 2 -> {
				behavior = new DerelictWarpEvent(this, null, 1);
			}
			default -> {
				behavior = null;
			}
		}
	}

	public static void loadInto(final Ship ship, final XmlElement addon) {
		final var derelict = new DerelictAddon(addon, ship);
		// The rebuilt addon replaces the ship's current state, so it drives the ship from the next
		// update on.
		ship.getTargets().replaceState(derelict, ship);
	}

	@Override
	public final void onEnter(final Object owner) {
		final var ownerShip = (Ship) owner;
	}

	@Override
	public final void onExit(final Object owner) {
		final var ownerShip = (Ship) owner;
	}

	@Override
	public final void onDestroy() {
		behavior.finish();
	}

	/**
	 * The derelict kinds. Each fixes the side its ship joins; a race-based kind takes the side
	 * from the race. The ordinal picks the event: 0 warp variant 0, 1 boarding, 2 warp variant 1.
	 */
	public enum Type {
		TrollTap(Races.Race1), CelestialTrap(Races.Race3), WandererTrap(Side.Red);

		private final Side s;
		private final Races race;

		/**
		 * Side-only kinds have no race, so race stays null.
		 */
		private Type(final Side side) {
			this.s = side;
			this.race = null;
		}

		/**
		 * Race-based kinds take their side from the race through toSide, so the two always agree.
		 */
		private Type(final Races race) {
			this.s = race.toSide();
			this.race = race;
		}

		/**
		 * The derelict ship of this kind. WandererTrap ignores race, which is null for it.
		 */
		public Ship createEntity() {
			switch (this) {
				case TrollTap:
					return new Cruiser(race, s);
				case CelestialTrap:
					return new Destroyer(race, s);
				case WandererTrap:
					return new AlienBombarder();
				default:
					return null;
			}
		}
	}
}
