package com.lorvitro.battlestation;

import app.core2.PlayState;
import ui.Updatable;

final class ScreenListener implements Updatable {
	
	public final int kind;
	final PlayState owner;
	
	ScreenListener(PlayState p, int v) {
		this.kind = v;
		this.owner = p;
	}
	
	/**
	 * Kind 0 needs an InventoryScreen owner, other kinds a BuyScreen; a wrong type throws
	 * ClassCastException.
	 */
	@Override public void update() {
		if(this.kind == 0)
			InventoryScreen.onBuyButtonTapped((InventoryScreen)owner);
		else BuyScreen.onSellButtonTapped((BuyScreen)owner);
	}
}
