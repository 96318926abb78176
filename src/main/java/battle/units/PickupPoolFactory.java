/*
 * Supplies new Pickup objects whenever the pickup pool must create one.
 */
package battle.units;

import app.core2.ObjectPool;

final class PickupPoolFactory extends ObjectPool {

	@Override
	protected Object createObject() {
		return new Pickup();
	}
}
