/*
 * Switches the owning station screen's tab: kind 0 selects the intelligence tab and any other kind
 * selects the upgrade tab.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

import app.scroll.Updatable;

final class OptionListener implements Updatable {	
	public final int kind;
	final StationScreen owner;

	OptionListener(StationScreen g, int v) {
		kind = v;
		owner = g;
	}
	
	@Override public void update() {
		if(this.kind == 0) owner.setTab(owner.intelTab);
		else owner.setTab(owner.upgradeTab);
		Color color = StationScreen.darkBlue;
	}
}
