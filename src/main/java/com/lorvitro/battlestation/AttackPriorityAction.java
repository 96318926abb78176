/*
 * A command that sets the owning popup's strategy attack priority to the one value fixed at
 * construction. Each attack-priority button in the popup holds its own instance.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.ai.TargetStrategy;

class AttackPriorityAction implements Action {
	final ItemSettingsPopup owner;
	private final TargetStrategy.AttackPriority priority;

	AttackPriorityAction(ItemSettingsPopup owner, TargetStrategy.AttackPriority priority) {
		this.owner = owner;
		this.priority = priority;
	}

	@Override
	public void execute() {
		this.owner.strategy.attackPriority = priority;
	}
}
