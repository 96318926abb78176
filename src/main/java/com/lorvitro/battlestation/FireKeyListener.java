package com.lorvitro.battlestation;

import app.scroll.ResultListener;
import battle.units.Combatant;
import com.lorvitro.battlestation.entities.Station;
import fi.braretec.battlesequel.entities.NewStation;
import app.building.BuildableItem;
import fi.braretec.battlesequel.screens.ShopScreen;

/**
 * Adds a station item at the slot's tile only for a successful result with id 23; any other
 * result is ignored.
 */
final class FireKeyListener implements ResultListener
{
	final UpgradeTab owner;
	final UpgradeSlot addButton;

	FireKeyListener(UpgradeTab owner, UpgradeSlot selector)
	{
		this.owner = owner;
		this.addButton = selector;
	}

	@Override
	public final void onResult(boolean success, int id)
	{
		if (id != 23 || !success)
		{
			return;
		}

		// Add an item at the slot's tile to the station and attach it to the slot.
		int tileIndex = addButton.getIndex();
		Station station = owner.station.hud.station;
		BuildableItem selected = ShopScreen.selectedItem;
		Combatant turret = ((NewStation) station).createItem(selected.getType(), tileIndex);
		station.addModule(turret);
		// Cleared so one selection builds once.
		ShopScreen.selectedItem = null;
		// The new combatant is attached to the slot that chose the tile.
		addButton.setTurret(turret);
	}
}
