/*
 * An object pool of PickupEntity instances. newObject() delegates to createPickup(), which a
 * subclass can override, and the Pickup given at construction is kept in a field.
 */
package com.lorvitro.battlestation.items;

import fi.braretec.framework.ObjectPool;

class PickupPool extends ObjectPool {
	final Pickup pickup;

	PickupPool(final Pickup pickup) {
		super();
		this.pickup = pickup;
	}
	
	@Override
	protected Object newObject() {
		return createPickup();
	}
	
	protected PickupEntity createPickup() {
		return new PickupEntity();
	}
}
