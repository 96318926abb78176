/*
 * Panel button for one hangar's squadron. It labels itself from the hangar index and opens its
 * menu through SquadronButtonListener. It also registers as the hangar's spawn listener, and
 * onTick then removes it from the panel's button list and widgets. setExpanded makes its selection
 * trackers follow the hangar's fighters, or clears them.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Ticker;

class SquadronButton extends ShipButtonBase implements Ticker {
	public final Hangar hangar;
	private Array<SelectionTracker> slots;
	String label;
	final ShipPanel panel2;

	public SquadronButton(ShipPanel panel, Hangar hangar) {
		super(panel, "iconHangar", ShipPanel.Type.Hangar);
		this.panel2 = panel;
		this.hangar = hangar;
		hangar.setSpawnListener(this);
		slots = new Array();
		// getIndex counts from zero, so index 0 is labelled Squadron 1.
		label = "Squadron " + (this.hangar.getIndex() + 1);
		button.setClickListener(new SquadronButtonListener(this));
	}

	@Override
	public void refreshContent() {
		setExpanded(false);
	}

	@Override
	public void onTick() {
		panel2.shipButtons.removeButton(this);

		panel2.removeWidget(button);
	}

	@Override
	protected void setExpanded(boolean expanded2) {
		// The slot array only grows to the fighter count. Slot i tracks fighter i, and collapsing
		// clears every slot.
		if (expanded2) {
			Array fighters = hangar.getFighters();
			while (slots.size < fighters.size) {
				slots.add(new SelectionTracker());
			}
			for (int i = 0; i < fighters.size; i++) {
				Fighter fighter = (Fighter) fighters.get(i);
				slots.get(i).track(fighter);
			}
		} else {
			for (SelectionTracker slot : slots) {
				slot.clear();
			}
		}
	}
}
