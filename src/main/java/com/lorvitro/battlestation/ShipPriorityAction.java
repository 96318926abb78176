/*
 * A command that sets the owning popup's strategy ship priority to the one value fixed at
 * construction. Each ship-priority button holds its own instance.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.ai.TargetStrategy;

class ShipPriorityAction implements Action {
	final ItemSettingsPopup owner;
	private final TargetStrategy.ShipPriority priority;

	ShipPriorityAction(ItemSettingsPopup owner, TargetStrategy.ShipPriority priority) {
		this.owner = owner;
		this.priority = priority;
	}

	@Override
	public void execute() {
		this.owner.strategy.shipPriority = priority;
	}
}
