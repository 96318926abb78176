/*
 * On click, marks the owning screen inactive and then calls its onClose hook, so onClose already
 * sees active as false.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickListener;

class CloseListener implements ClickListener {
	final BaseScreen owner;

	CloseListener(BaseScreen battleScreen) {
		this.owner = battleScreen;
	}

	@Override
	public void onClick() {
		owner.active = false;
		owner.onClose();
	}
}
