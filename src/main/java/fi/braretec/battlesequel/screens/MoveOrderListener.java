/*
 * Move button handler: it disposes the panel's current popup, clears the field and starts a Move
 * action whose selection holds just this control's entity. ShipControls adds the move button only
 * for ships that are not deployed.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.screen.ClickListener;

class MoveOrderListener implements ClickListener {
	final ShipControls controls;

	MoveOrderListener(ShipControls controls) {
		this.controls = controls;
	}

	@Override
	public void onClick() {
		this.controls.panel.popup.dispose();
		this.controls.panel.popup = null;
		Array<BattleEntity> selectedEntities = new Array();
		selectedEntities.add(this.controls.entity);
		this.controls.panel.startAction(ShipPanel.Actions.Move, selectedEntities);
	}
}
