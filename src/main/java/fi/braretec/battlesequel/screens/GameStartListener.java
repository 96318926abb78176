/*
 * Click handler that has the owning ItemInfoPanel's owner's selector select that panel's
 * buildable.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class GameStartListener implements ClickListener {
	final ItemInfoPanel owner;

	GameStartListener(ItemInfoPanel itemInfoPanel) {
		owner = itemInfoPanel;
	}

	@Override
	public void onClick() {
		owner.owner.selector.select(owner.buildable);
	}
}
