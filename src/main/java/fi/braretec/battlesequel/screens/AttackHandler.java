/*
 * Pairs a drawable marker with a confirmation callback. render draws the owner ShipCommandScreen's
 * ship-select skin tinted red at the target's position. onResult instead treats the owner as an
 * UpgradeStationView and the target as an UpgradeSlot: only for code 23 with a confirmation does
 * it build ShopScreen.selectedItem into the player station at that slot, show it in the slot and
 * clear the selection. Each method casts owner and target to the type it needs, so the objects
 * passed in must suit the method that will be called.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.screens.UpgradeStationView.UpgradeSlot;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import app.building.Building;
import app.combat.Effect;
import battle.units.Combatant;
import app.building.BuildableItem;
import app.display.ScreenView;
import app.scroll.ResultListener;

import fi.braretec.battlesequel.entities.NewStation;

final class AttackHandler implements Effect, ResultListener {
	final Object owner;
	final Object target;

	public AttackHandler(Object owner, Object target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void step(float delta) {
	}

	@Override
	public final void render(ScreenView view) {
		view.drawFrameTinted(((ShipCommandScreen) this.owner).shipSelectSkin, 0.0f, Color.RED, ((Vector2) this.target).x, ((Vector2) this.target).y, 1.0f, 1.0f, 0.0f);
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void onResult(boolean confirmed, int code) {
		if (code == 23 && confirmed) {
			int index = ((UpgradeSlot) this.target).index;
			NewStation station = ((UpgradeStationView) this.owner).screen.owner.playerStation;
			BuildableItem selected = ShopScreen.selectedItem;
			Combatant item = station.createItem(selected.getType(), index);
			station.addModule(item);
			((UpgradeSlot) this.target).setItem(new Building(item));
			ShopScreen.selectedItem = null;
		}
	}

	@Override
	public final Object getState() {
		return "attack";
	}
}
