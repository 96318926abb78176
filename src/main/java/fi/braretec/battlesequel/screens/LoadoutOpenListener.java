/*
 * Opens a loadout window for the squadron menu's hangar. It resets the panel's speech timer, shows
 * an ItemSettingsPopup through the battle screen and only then refreshes the popup's loadout.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.ClickListener;

class LoadoutOpenListener implements ClickListener {
	final SquadronMenu menu;

	LoadoutOpenListener(SquadronMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick() {
		menu.panel.speechTimer = 0;

		ItemSettingsPopup popup = new ItemSettingsPopup(BattleScreen.getInstance(), menu.hangar);
		BattleScreen.getInstance().showWindow("", 20, popup);
		popup.refreshLoadout();
	}
}
