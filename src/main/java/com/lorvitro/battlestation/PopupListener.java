/*
 * A listener whose owner must have the type the call needs. With kind 0, update closes a
 * PopupScreen owner. With any other kind, it pushes a tactics StationScreen onto a StationHud
 * owner and sets upgradeOpened.
 */
package com.lorvitro.battlestation;

import app.scroll.Toggle;
import app.scroll.Updatable;

final class PopupListener implements Updatable, Toggle {
	
	public final int kind;
	final Object owner;
	
	PopupListener(Object p, int v) {
		kind = v;
		owner = p;
	}
	
	@Override public void update() {
		if(this.kind == 0) {
			// Only the ready flag is cleared here, so onClose has to be called explicitly right
			// after.
			PopupScreen.dismiss((PopupScreen)owner);
			((PopupScreen)owner).onClose();
		}
		else {
			StationScreen tactics = new StationScreen(((StationHud)owner), StationScreen.TabType.Tactics);
			((StationHud)owner).push("", 1, tactics);
			BaseStationScreen.upgradeOpened = true;
		}
	}

	/**
	 * Needs a LabelButton owner. It turns the button's color white but leaves alpha unchanged.
	 */
	@Override public void onShow() {
		((LabelButton)owner).currentColor.r = 1.f;
		((LabelButton)owner).currentColor.g = 1.f;
		((LabelButton)owner).currentColor.b = 1.f;
	}
	
	@Override public void onHide() {}
}
