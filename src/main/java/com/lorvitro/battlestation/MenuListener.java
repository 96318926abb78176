/*
 * A button listener whose behavior depends on kind and on the runtime types of its owner and
 * value. With a nonzero kind, update needs a StationHud owner and an AudioBase value. It pushes a
 * new pause popup onto the HUD and sets the shared upgradeOpened flag.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;

import app.scroll.Screen;
import app.scroll.Updatable;

final class MenuListener implements Updatable, Action {
	
	public final int kind;
	final Screen owner;
	final Object value;
	
	MenuListener(Screen b, Object e, int v) {
		kind = v;
		owner = b;
		value = e;
	}	
	
	@Override public void update() {
		if(this.kind == 0) {
			int p = FallbackBase.NONE;
			throw null;
		}
		else {
			PausePopup pause = new PausePopup(((StationHud)owner), (AudioBase)value);
			((StationHud)owner).push("", 1, pause);
			BaseStationScreen.upgradeOpened = true;
		}
	}
	
	/**
	 * Needs a ShipSettingsPanel owner and a TargetStrategy.ShipPriority value, or the casts throw.
	 */
	@Override public void execute() {
		((ShipSettingsPanel)owner).targetSettings.shipPriority = (TargetStrategy.ShipPriority)value;
	}
}
