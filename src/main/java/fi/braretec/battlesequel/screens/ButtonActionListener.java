/*
 * Passes an update call to its ShipCommandScreen according to index: index 0 does nothing, and any
 * other index confirms the pending action and then refreshes the screen.
 */
package fi.braretec.battlesequel.screens;

import app.scroll.Updatable;

final class ButtonActionListener implements Updatable {
	public final int index;
	final ShipCommandScreen owner;

	@Override
	public final void update() {
		switch (this.index) {
			case 0:
				// nothing to do for this action
				break;
			case 1:
				this.owner.confirmAction();
				this.owner.onRefresh();
				break;
			default:
				this.owner.confirmAction();
				this.owner.onRefresh();
		}
	}

	public ButtonActionListener(ShipCommandScreen owner, int index) {
		this.index = index;
		this.owner = owner;
	}
}
