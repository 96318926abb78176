package com.lorvitro.battlestation;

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
					int p = FallbackBase.NONE;
					throw null;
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
