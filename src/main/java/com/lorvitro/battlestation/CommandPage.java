/*
 * Lists the station's combatants, except shields and repair units, as ItemRow entries in a
 * vertical scroll list. Frame updates, drawing and touch input all go straight to that list. The
 * list is emptied and rebuilt on every show, so its rows match the station's current combatants.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.ScrollList.FillStrategy;
import fi.braretec.framework.screen.ScrollList.Mode;

class CommandPage implements PopupPage {
	private final ScrollList list;
	final StationPopup popup;

	/**
	 * The model rectangle is in unscaled layout units; the view covers the same area after
	 * Settings2 scaling.
	 */
	public CommandPage(StationPopup popup) {
		this.popup = popup;
		Rectangle2 model = new Rectangle2(50, 140, 380, 540);
		Rectangle2 view = new Rectangle2(Settings2.scaleWidthX(50),
				Settings2.scaleHeightY(140), Settings2.scaleWidthX(380),
				Settings2.scaleHeightY(540));
		list = new ScrollList(model, view, Mode.Vertical, FillStrategy.FromTop);
		list.setOrigin(0, 0);
		list.setOffset(50, 145);
		list.setItemSpacing(5, 20);
		list.setItemSize(370, 100);
		list.setScaling(false, 0.95f);
		list.setZoom(1.7f);
		populateItems();
	}

	@Override
	public void render(SpriteBatch batch) {
		Fonts.defaultFont.setColor(StationPopup.colorOrange);
		Fonts.defaultFont.draw(batch, "Tactical Command", 130, 730);
		list.draw(batch);
	}

	@Override
	public void update(float delta) {
		list.update(delta);
	}

	/**
	 * Adds rows in the station's combatant order. Each row keeps a reference to its combatant, so
	 * it reads hangar and strategy values live when drawn.
	 */
	private void populateItems() {
		Array<Combatant> combatants = popup.battle.getStation()
				.getCombatants();
		for (Combatant combatant : combatants) {
			Item item = combatant.getItem();
			if ((item != Item.Shield) && (item != Item.Repair)) {
				list.addItem(new ItemRow(popup, combatant));
			}
		}
		// Step the list so its items settle into place
		for (int i = 0; i < 20; i++) {
			// Twenty steps of 0.017 seconds advance the list by about 0.34 seconds of simulated
			// time.
			list.update(0.017f);
		}
	}

	@Override
	public void show() {
		// Selects the tab and active button in the opposite way to UpgradePage.show. It then
		// clears the list model before repopulating, so earlier rows are not kept alongside the
		// new ones.
		popup.switchTab(popup.upgradeButton);
		popup.setActiveButton(popup.sellButton);
		list.getModel().clear();
		populateItems();

	}

	@Override
	public void hide() {
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		// Touch input is forwarded to the scroll list unchanged.
		list.touchDown(x, y, pointer, button);
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
		list.touchUp(x, y, pointer, button);
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		list.touchDragged(x, y, pointer);
	}
}
