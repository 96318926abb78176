/*
 * A command that sets the given hangar's autoLaunch flag to the fixed on or off value chosen when
 * the popup built its button.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.items.Hangar;

class HangarAutolaunchAction implements Action {
	final ItemSettingsPopup owner;
	private final boolean enabled;
	private final Hangar hangar;

	HangarAutolaunchAction(ItemSettingsPopup owner, Hangar hangar, boolean enabled) {
		this.owner = owner;
		this.hangar = hangar;
		this.enabled = enabled;
	}

	@Override
	public void execute() {
		this.hangar.autoLaunch = this.enabled;
	}
}
