/*
 * Hyper button handler that ShipControls binds for ships that are not detached: it marks the
 * entity as warping and calls the panel's populate.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class HyperChargeListener implements ClickListener {
	final ShipControls controls;

	HyperChargeListener(ShipControls controls) {
		this.controls = controls;
	}

	@Override
	public void onClick() {
		controls.entity.setWarping(true);
		controls.panel.populate();
	}

}
