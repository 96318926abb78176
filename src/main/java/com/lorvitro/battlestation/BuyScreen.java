/*
 * A shop popup that lists items in a vertical scroll list, with a buy button on each row and a
 * close button. update holds everything for the first 0.1 s of elapsed time. After that it fades
 * the background in, scrolls the list and eases the credits-text tint back toward the highlight
 * color, and drawDialog skips drawing over the same delay. Touches go to the list with y flipped
 * against the screen height. A successful buy sets the static selectedItem, which isConfirmed
 * reports on.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.items.Item;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.PopupScreen;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.utils.MathUtil;

public class BuyScreen extends PopupScreen {
	private float			alpha;
	private float			elapsed;
	/**
	 * The tint has package visibility so that BuyItemListener can turn it red on a failed buy;
	 * update then eases it back.
	 */
	final Color				tintColor	= new Color(BattleScreen.highlightColor);
	private final Animation	background	= Library.loadAnimation("bg", false);

	private final BoxPanel	panel;
	private final TextButton	closeButton;

	private final ScrollList	itemList;

	/**
	 * isConfirmed returns true as soon as this is non-null, whichever BuyScreen instance set it.
	 */
	public static Item		selectedItem;

	public BuyScreen() {
		super(null, null, null);

		this.panel = new BoxPanel(new Rectangle2(15, 140, 450, 600), BaseScreen.overlayColor);

		this.closeButton = new TextButton(400, 50, "close");
		this.closeButton.setListener(new CloseBuyListener(this));
		this.closeButton.setAnchor(0.5f, 0.5f);
		this.addWidget(this.closeButton);

		// The list uses design coordinates, while the scroll area is the same rectangle passed
		// through Settings2's width and height scaling.
		final Rectangle2 list = new Rectangle2(15, 140, 450, 550);
		final Rectangle2 scrollArea = new Rectangle2(Settings2.scaleWidthX(15), Settings2.scaleHeightY(140),
				Settings2.scaleWidthX(450), Settings2.scaleHeightY(550));

		this.itemList = new ScrollList(list, scrollArea, ScrollList.Mode.Vertical,
				ScrollList.FillStrategy.FromTop);

		this.itemList.setOffset(0, 0);
		this.itemList.setPosition(15, 140);
		this.itemList.setPadding(5, 20);
		this.itemList.setItemSize(440, 100);
		this.itemList.setDamping(false, 0.95f);
		this.itemList.setScrollSpeed(1.7f);

		for (final Item item : Item.values()) {
			// Level1 hides Orb and Laser, and ShuttleBay is skipped on every level.
			if (PlayScreen.level == Wave.Level.Level1 && (item == Item.Orb || item == Item.Laser)) {
				continue;
			}
			if (item == Item.ShuttleBay) {
				continue;
			}

			// The button starts at (0, 0) because ShopItemRow.layout positions it relative to the
			// row each pass.
			final TextButton buyButton = new TextButton(0, 0, "buy");
			final ShopItemRow row = new ShopItemRow(item, buyButton);
			buyButton.setListener(new BuyItemListener(this, row));
			buyButton.setAnchor(0.5f, 0.5f);
			this.itemList.addItem(row);

		}

		// Twenty steps of 0.016 s advance the list by about 0.32 s of simulated time before it is
		// first shown.
		for (int i = 0; i < 20; i++) {
			this.itemList.update(0.016f);
		}
	}

	@Override
	public boolean isConfirmed() {
		return selectedItem != null;
	}

	@Override
	public void drawDialog() {
		if (this.elapsed < 0.1f) {
			return;
		}
		final SpriteBatch batch = graphics.beginBatch();

		// Only the background uses this alpha, because panel.draw sets its own tint and then
		// resets it to white.
		if (this.alpha < 1) {
			batch.setColor(1, 1, 1, this.alpha);
		}
		this.background.draw(0, 240, 400, batch);

		this.panel.draw(batch);

		batch.setColor(1, 1, 1, 1);
		Fonts.defaultFont.setColor(StationPopup.colorOrange);
		Fonts.defaultFont.draw(batch, "Buy Item", 180, 742);

		Fonts.defaultFont.setColor(this.tintColor);

		Fonts.defaultFont.draw(batch,
				"Credits: " + MathUtil.decode(Battlestation.profile.creditsValue, Battlestation.profile.creditsKey),
				165, 722);

		this.itemList.draw(batch);

		this.drawWidgets();
		graphics.endBatch();
	}

	@Override
	protected void update(final float dt) {
		this.panel.update(dt);

		this.elapsed += dt;
		if (this.elapsed < 0.1f) {
			return;
		}

		// Alpha grows by 3 per second, reaching 1 about 0.33 s after the delay. It keeps rising
		// past 1, and drawDialog applies it only while it is below 1.
		this.alpha += dt * 3f;

		this.itemList.update(dt);

		// Each channel closes a dt-sized fraction of its gap to the target. At dt 0.016, a gap of
		// 0.5 shrinks by 0.008 per frame, so the red fades back gradually.
		this.tintColor.r += (BattleScreen.highlightColor.r - this.tintColor.r) * dt;
		this.tintColor.g += (BattleScreen.highlightColor.g - this.tintColor.g) * dt;
		this.tintColor.b += (BattleScreen.highlightColor.b - this.tintColor.b) * dt;
		this.tintColor.a += (BattleScreen.highlightColor.a - this.tintColor.a) * dt;

	}

	@Override
	protected void touchDown(final float x, final float y, final int pointer, final int button) {
		// The list receives y subtracted from the screen height, mirroring it against that value.
		this.itemList.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
	}

	@Override
	public void touchDragged(final float x, final float y, final int pointer) {
		// The same flip as in touchDown is used, so drag and release reach the list in the
		// coordinates of the press.
		this.itemList.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
	}

	@Override
	protected void touchUp(final float x, final float y, final int pointer, final int button) {
		this.itemList.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
	}
}
