/*
 * Opens the item settings popup for a command-list row's combatant when its Change button is
 * clicked, passing it to the station popup's transitionTo.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class ChangeListener implements ClickListener {
	final ItemRow owner;

	ChangeListener(ItemRow itemRow) {
		owner = itemRow;
	}

	@Override
	public void onClick() {
		ItemSettingsPopup popup = new ItemSettingsPopup(owner.popup.battle,
				owner.slotItem);
		owner.popup.transitionTo("", 20, popup);
	}
}
