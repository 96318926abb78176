/*
 * Switches the owning station screen's tab: kind 0 selects the tactics tab and any other kind
 * selects the sell tab.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

import app.scroll.Updatable;

final class ModeListener implements Updatable {
	
	public final int kind;
	final StationScreen owner;
	
	ModeListener(StationScreen s, int v) {
		kind = v;
		owner = s;
	}
		
	@Override public void update() {
		if(this.kind == 0) {
			owner.setTab(owner.tacticsTab);
			Color color = StationScreen.darkBlue;
		}
		else {
			owner.setTab(owner.sellTab);
		}
	}
}
