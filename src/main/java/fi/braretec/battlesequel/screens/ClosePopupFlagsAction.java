/*
 * Click handler that clears the level popup's busy and starting flags, setting both to false.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ClosePopupFlagsAction implements ClickListener {
	final SelectLevelPopup owner;

	ClosePopupFlagsAction(SelectLevelPopup owner) {this.owner = owner;}

	@Override
	public void onClick() {
		owner.busy = false;
		owner.starting = false;
	}
}
