/*
 * Command whose execute sets the given hangar's autoLaunch flag to the value fixed at
 * construction.
 */
package com.lorvitro.battlestation;

import battle.units.HangarBase;

final class EnableShipAction implements Action {

	final boolean enabled;
	final HangarBase ship;

	EnableShipAction(HangarBase ship, boolean enabled) {
		this.ship = ship;
		this.enabled = enabled;
	}

	@Override
	public final void execute() {
		ship.autoLaunch = enabled;
	}
}
