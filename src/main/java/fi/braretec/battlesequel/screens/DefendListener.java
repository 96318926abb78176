/*
 * Click handler for the defend button that DefenderControls creates: a click asks that control's
 * panel to start defending with the control's entity.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class DefendListener implements ClickListener {
	final DefenderControls owner;

	DefendListener(DefenderControls owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.panel4.startDefend(owner.entity);
	}
}
