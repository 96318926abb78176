/*
 * Station popup page showing a 3 by 3 grid of upgrade slots over a background, with a title
 * centred between two filled bars. show swaps the build button for the sell button and rebuilds
 * the nine slots from the station's current items. draw, update and the touch handlers all iterate
 * the slots array, so show or rebuildSlots must run before any of them. Touching an empty slot
 * opens a BuyItemPopup under code 23 with an ItemPickListener. Touching a filled slot opens an
 * ItemSettingsPopup under code 20 with a SlotRefreshListener.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BattleScreen;
import com.lorvitro.battlestation.items.Combatant;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Graphics;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

class StationUpgradePage implements UpgradePage {

	private final float titleHalfWidth;

	protected UpgradeSlot[] slots;
	private final String title;
	private Animation background;
	final StationPopup popup;

	public StationUpgradePage(final StationPopup popup, String title) {
		this.popup = popup;
		background = Library.loadAnimation("upgradeStation", false);
		this.title = title;
		// Half the rendered title width, measured once with the shared font. It centres the title
		// on x 240 and sets the width of the bars on either side.
		this.titleHalfWidth = new GlyphLayout(Graphics.font, title).width / 2;
	}

	@Override
	public void draw(SpriteBatch batch) {
		background.drawTransformed(0,  240, 280, 1.2f, 180,  batch);
		for (UpgradeSlot slot : slots) {
			slot.draw(batch);
		}
		// The sprite batch is ended so the shape renderer can draw the bars with blending on. It
		// is begun again for the text, so the caller gets an open batch back.
		batch.end();
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		StationPopup.current.shapes.begin();
		for (UpgradeSlot slot : slots) {
			slot.drawDebug(StationPopup.current.shapes);
		}
		// draw the lines of the title
		StationPopup.current.shapes.fillRect(Settings2.bufferWidth, 738 - Settings2.bufferHeight,
				240 - Settings2.bufferWidth - this.titleHalfWidth - 5, 15, StationPopup.olive);
		// Mirrors the left bar: it starts 5 units right of the title and has the same width.
		StationPopup.current.shapes.fillRect(240 + this.titleHalfWidth + 5, 738 - Settings2.bufferHeight,
				240 - Settings2.bufferWidth - this.titleHalfWidth - 5, 15, StationPopup.olive);
		StationPopup.current.shapes.end();

		batch.begin();
		Graphics.font.setColor(StationPopup.olive);
		Graphics.font.draw(batch, this.title, 240 - this.titleHalfWidth, 760 - Settings2.bufferHeight);

		for (UpgradeSlot slot : slots) {
			slot.drawLabels(batch);
		}
		// Restores the shared font colour so it is not left olive for other drawing.
		Graphics.font.setColor(BattleScreen.highlightColor);
	}

	@Override
	public void update(float delta) {
		// fadeTime is static state in StationPopup and counts down at twice real time while this
		// page updates.
		StationPopup.fadeTime -= delta * 2;
		for (UpgradeSlot slot : slots) {
			slot.animateColor(delta);
		}
	}

	protected void rebuildSlots(boolean sellMode) {
		slots = new UpgradeSlot[9];
		for (int i = 0; i < 9; i++) {
			slots[i] = new UpgradeSlot(this.popup, null, i, sellMode);
		}
		// put every item of the station into its slot
		Array<Combatant> items = this.popup.world.getStation().getItems();
		// Each item's getHealth value is used as its slot index, so it must lie in 0..8 or the
		// array access throws. Slots without an item stay empty.
		for (int j = 0; j < items.size; j++) {
			Combatant item = items.get(j);
			int index = item.getHealth();
			slots[index].setItem(item);
		}

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				// Row i and column j; slot 4 (i 1, j 1) sits at x 107 + 130 = 237 and y 450 - 130
				// = 320.
				slots[i * 3 + j].setPosition(80 + 27 + j * 130, 450 - i * 130);
			}
		}
	}

	@Override
	public void show() {
		this.popup.hideButton(this.popup.buildButton);
		this.popup.showButton(this.popup.sellButton);
		rebuildSlots(false);
	}

	@Override
	public void hide() {

	}

	@Override
	public void touchDown(float x, float y) {
		for (UpgradeSlot slot : slots) {
			if (slot.hitTest(x, y)) {
				// For an empty slot the method returns right after the buy popup and its listener
				// are set up.
				if (slot.buildable == null) {
					slot.setPressedColor();
					BuyItemPopup page = new BuyItemPopup(slot.slotIndex);
					// This code must match the 23 that ItemPickListener checks before it builds
					// anything.
					popup.showPopup("", 23, page);
					popup.addListener(new ItemPickListener(this, slot));
					return;
				} else {

					slot.setPressedColor();
					ItemSettingsPopup popUpPage = new ItemSettingsPopup(this.popup.world, slot.item);
					popup.showPopup("", 20, popUpPage);
					// add listener to refresh the information when returning
					// back
					popup.addListener(new SlotRefreshListener(this, slot));
				}
			}
		}
	}

	@Override
	public void touchUp(float x, float y) {
		// Release and drag only flash the slot under the pointer; popups open on touchDown alone.
		for (UpgradeSlot slot : slots) {
			if (slot.hitTest(x, y)) {
				slot.setPressedColor();
			}
		}

	}

	@Override
	public void touchDragged(float x, float y) {
		for (UpgradeSlot slot : slots) {
			if (slot.hitTest(x, y)) {
				slot.setPressedColor();
			}
		}
	}

	@Override
	public void dispose() {

	}

}
