package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import app.building.Building;
import building.ShopItem;
import combat.Effect;
import app.building.BuildableItem;
import app.display.ScreenView;
import app.scroll.ResultListener;

import fi.braretec.battlesequel.entities.NewStation;

/**
 * owner and target are Objects cast at each use. render needs a ShipCommandScreen and a Vector2,
 * while onResult needs an UpgradeStationView and an UpgradeSlot. Any other type throws
 * ClassCastException.
 */
final class AttackHandler implements Effect, ResultListener {
	final Object owner;
	final Object target;

	public AttackHandler(Object owner, Object target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void step(float f) {
	}

	@Override
	public final void render(ScreenView view) {
		view.drawFrameTinted(((ShipCommandScreen) this.owner).attackAnim, 0.0f, Color.E, ((Vector2) this.target).x, ((Vector2) this.target).y, 1.0f, 1.0f, 0.0f);
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void onResult(boolean confirmed, int code) {
		// Builds only for code 23 when confirmed. ShopScreen.selectedItem must be non-null here,
		// and it is cleared afterwards so one selection builds once.
		if (code == 23 && confirmed) {
			int index = ((UpgradeSlot) this.target).getIndex();
			NewStation station = ((UpgradeStationView) this.owner).screen.game.station;
			ShopItem selected = ShopScreen.selectedItem;
			BuildableItem item = station.createBuildable(selected.getType(), index);
			station.addUpgrade(item);
			((UpgradeSlot) this.target).setItem(new Building(item));
			ShopScreen.selectedItem = null;
		}
	}

	@Override
	public final Object getState() {
		return "attack";
	}
}
