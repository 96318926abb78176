/*
 * Click handler for a squadron button. With the HUD visible it toggles the squadron's selection.
 * Otherwise it opens this squadron's SquadronMenu as the panel popup, replacing any other popup,
 * or closes the menu when it is already open, leaving popup mode and unsuspending play.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.PlayScreen;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickListener;

class SquadronButtonListener implements ClickListener {
	final SquadronButton squadron;

	SquadronButtonListener(SquadronButton squadron) {
		this.squadron = squadron;
	}

	@Override
	public void onClick() {
		if (this.squadron.panel2.hudVisible) {
			this.squadron.panel2.toggleSelection(this.squadron);
		} else {
			// a second click on the same squadron closes its menu
			if (this.squadron.panel2.popup == null || !(this.squadron.panel2.popup instanceof SquadronMenu) || ((SquadronMenu) this.squadron.panel2.popup).hangar != this.squadron.hangar) {
				// Any other popup, including another squadron's menu, is disposed before the new
				// menu takes the field.
				if (this.squadron.panel2.popup != null) {
					this.squadron.panel2.popup.dispose();
				}
				this.squadron.select();
				Array<Fighter> fighters = this.squadron.hangar.getFighters();

				this.squadron.setExpanded(true);
				BattleScreen.getInstance().setPopupMode(true, false);
				this.squadron.panel2.popup = new SquadronMenu(this.squadron.panel2, this.squadron.hangar, fighters, this.squadron.label);
				// The menu's constructor has already set its height to 230. For a button at y =
				// 400 the menu's y is 400 - 115 + 30 = 315, and x is 238 minus the buffer width.
				this.squadron.panel2.popup.bounds.setPosition(238 - Settings2.bufferWidth, (int) ((this.squadron.button.getY() - (this.squadron.panel2.popup.bounds.getHeight() / 2.0f)) + 30.0f));
			} else {
				this.squadron.panel2.popup.dispose();
				this.squadron.panel2.popup = null;
				PlayScreen.unsuspend();
				// refreshContent collapses the button, clearing its fighter trackers.
				this.squadron.refreshContent();
				BattleScreen.getInstance().clearPopupMode();
				this.squadron.deselect();
			}
		}
	}
}
