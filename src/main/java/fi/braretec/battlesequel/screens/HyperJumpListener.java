/*
 * Hyper button handler that ShipControls binds when the entity is detached. It announces the jump,
 * closes the panel's popup and starts a HyperSpace action whose selection holds only this
 * control's entity.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.screen.ClickListener;

class HyperJumpListener implements ClickListener {
	final ShipControls controls;

	HyperJumpListener(ShipControls controls) {
		this.controls = controls;
	}

	@Override
	public void onClick() {
		controls.panel.speak("Jump ship to position");
		controls.panel.popup.dispose();
		// The field is nulled after dispose so the panel keeps no reference to the closed popup
		// while the action starts.
		controls.panel.popup = null;
		Array<BattleEntity> selectedEntities = new Array();
		selectedEntities.add(controls.entity);
		controls.panel.startAction(ShipPanel.Actions.HyperSpace, selectedEntities);
	}

}
