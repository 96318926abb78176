/*
 * Click handler that clears the crew screen's busy and starting flags, setting both to false.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class ClearPopupFlagsAction implements ClickListener {
	final CrewSelectScreen owner;

	ClearPopupFlagsAction(CrewSelectScreen owner) {this.owner = owner;}

	@Override
	public void onClick() {
		owner.busy = false;
		owner.starting = false;
	}
}
