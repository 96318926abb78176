package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

import ui.Updatable;

final class OptionListener implements Updatable {	
	public final int kind;
	final StationScreen owner;

	OptionListener(StationScreen g, int v) {
		kind = v;
		owner = g;
	}
	
	/**
	 * Kind 0 selects the category1 tab; any other value selects category2.
	 */
	@Override public void update() {
		if(this.kind == 0) owner.setTab(StationScreen.category1Of(owner));
		else owner.setTab(StationScreen.category2Of(owner));
		Color color = StationScreen.darkBlue;
	}
}
