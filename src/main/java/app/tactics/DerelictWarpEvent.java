/*
 * Warp variant of the derelict event, with behaviour chosen by variant. At contact, variant 1 also
 * makes the ship unboardable, while any other variant shows only the base dialog. On activation,
 * variant 0 plays a jump-point dialog, lets the ship aim again and opens three Race1 lanes near
 * the ship with one or two fighters each. Any other variant plays a power build-up dialog whose
 * listener is a DialogCallback given 3.
 */
package app.tactics;

import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.WaveGroup;
import fi.braretec.battlesequel.screens.BattleScreens.BattleScreen;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.Dialog.FloatingDialogBuilder.Character;
import app.core2.GameApplication;
import app.util.AppHelper;

final class DerelictWarpEvent extends DerelictEvent {
	public DerelictWarpEvent(final DerelictAddon derelictAddon, final int variant) {
		super(derelictAddon);
		this.variant = variant;
		this.addon = derelictAddon;
	}

	public int variant;

	@Override
	public final void showContactDialog() {
		switch (variant) {
			default: {
				super.showContactDialog();
				break;
			}
			case 1: {
				super.showContactDialog();
				addon.ship.setBoardable(false);
				break;
			}
		}
	}

	@Override
	public final void activate() {
		// The cases here mirror those in showContactDialog: here 0 is the special case, while
		// there 1 is.
		switch (variant) {
			default: {
				final var builder = BattleScreen.getInstance().newDialogBuilder();
				builder.say("Sensor detect a power build up", Dialog.FloatingDialogBuilder.Character.Eden);
				builder.say("Get out of there!", Dialog.FloatingDialogBuilder.Character.Geezer);
				builder.say("Aaaaaaaah! ", Dialog.FloatingDialogBuilder.Character.Marine);
				builder.say("Blasted Wanderers, it's a trap!", Dialog.FloatingDialogBuilder.Character.Geezer);
				final var dialog = builder.showButtons(true, true);
				dialog.setListener(new DialogCallback(this, 3));
				BattleScreen.getInstance().queueDialogWithCallback(dialog);
				break;
			}
			case 0: {
				final var builder = BattleScreen.getInstance().newDialogBuilder();
				builder.say("Warning, multiple jump points opening", Dialog.FloatingDialogBuilder.Character.Eden);
				builder.say("Blasted trolls, it's a trap!", Dialog.FloatingDialogBuilder.Character.Geezer);
				final var dialog = builder.showButtons(true, true);
				BattleScreen.getInstance().queueDialogWithCallback(dialog);
				final var addon = this.addon;
				addon.ship.getSteering().enableAim();
				// Each of the three jump points is offset by up to 150 units on each axis from the
				// ship.
				for (var i = 0; i < 3; i++) {
					var xP = addon.ship.getX()
							+ GameApplication.random.nextFloat() * 300.0f
							- 150.0f;
					var yP = addon.ship.getY()
							+ GameApplication.random.nextFloat() * 300.0f
							- 150.0f;
					// clamp the spawn point
					if (xP <= 400.0f) {
						// x ends in [80, 400]. Example: a ship at x = 380 with an offset of +100
						// gives 480, which is clamped to 400.
						if (xP < 80.0f) {
							xP = 80.0f;
						}
					} else {
						xP = 400.0f;
					}
					// y ends in [50, designWidth - 30], so the upper bound follows the design
					// width rather than a fixed number.
					if (yP <= AppHelper.designWidth - 30.0f) {
						if (yP < 50.0f) {
							yP = 50.0f;
						}
					} else {
						yP = AppHelper.designWidth - 30.0f;
					}
					final var lane = BaseStationScreen.stationData.addShot(xP, yP,
							Side.Race1);
					// nextInt(2) returns 0 or 1, so each lane gets one or two fighters.
					final var spawnCount = GameApplication.random.nextInt(2) + 1;
					for (int n = 0; n < spawnCount; n++) {
						final var fighter = new NewFighter(Races.Race1);
						// Fighters start at a random x in 0–480 and y in 750–790, whatever the
						// jump point, and face -90 degrees.
						fighter.setPosition(
								GameApplication.random.nextFloat() * 480.0f,
								750.0f + GameApplication.random.nextFloat()
										* 40.0f);
						fighter.setRotation(-90.0f);
						lane.addEntity(fighter);
					}
				}
				break;
			}
		}
	}

	public DerelictWarpEvent(final DerelictAddon derelictAddon,
			final WaveGroup waveGroup, final int midGame) {
		// midGame 1 selects variant 1; any other value selects 0, so 2 also becomes 0.
		this(derelictAddon, midGame != 1 ? 0 : 1);
	}

	@Override
	public final void finish() {
	}

	final DerelictAddon addon;
}
