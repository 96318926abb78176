package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

import app.core.BitInterleaver;
import fi.braretec.battlesequel.MainGame;

final class SellFacilitiesPopup extends UpgradeTab {
	
	final StationScreen owner;

	SellFacilitiesPopup(StationScreen n) {
		super(n, "Sell Facilities/Turrets");
		this.owner = n;
	}
	
	@Override public void close() {}
	
	/**
	 * Every slot is checked with no early exit, so overlapping slots all respond. An empty slot
	 * hit gets its colour reset.
	 */
	@Override
	public void release(float x, float y, int pInput, int button) {
		for(int i=0;i<this.slots.length;i++) {
			UpgradeSlot slot = this.slots[i];
			if(slot.contains(x, y)) {
				if(slot.item != null) {
					slot.dim();
					// The refund joins the credits and both halves are written back.
					BitInterleaver cash = BitInterleaver.splitBits(slot.getValue() + BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2));
					MainGame.saveGame.m1 = cash.evenBits;
					MainGame.saveGame.m2 = cash.oddBits;
					owner.tintColor.set(Color.WHITE);
					// The sold slot is replaced by an empty one at the old position before the
					// station's module in that slot is removed.
					this.slots[i] = new UpgradeSlot(i, true);
					this.slots[i].x = (int) slot.x;
					this.slots[i].y = (int) slot.y;
					owner.hud.station.removeModule(i);
					updateShieldInfo();
				} else {
					slot.resetColor();
				}
			}
		}
	}

	@Override
	public void reset() {
		// Swaps the sell button for the upgrade button, then rebuilds the slots with true.
		owner.removeActor(owner.sellButton);
		owner.addActor(owner.upgradeButton);
		this.buildSlots(true);
	}
}
