/*
 * Builds a scrollable popup that lists every buildable the player may buy, grouped by ItemManager
 * category, each row an ItemInfoPanel paired with a "buy" button. The constructor sets up the
 * speech box and ScrollList, then fills the list once; filtering depends on the player's current
 * items and on the count passed in. At runtime, touches are flipped to a bottom-left origin and
 * forwarded to the list, and each frame draws the list, the speech box and a centred title flanked
 * by two bars. The popup reports itself confirmed once the static selectedItem is set, and that
 * field is shared across all instances.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseScreen;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Combatant;

import fi.braretec.battlesequel.items.BuildingItem;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ItemManager.Buildable;
import fi.braretec.battlesequel.items.ItemManager.ItemCategories;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.UpgradeLevel;
import fi.braretec.battlesequel.screens.dialogue.EngineerSpeechBox;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.text.Graphics;
import fi.braretec.framework.geometry.Rectangle2;
import fi.braretec.framework.screen.ScrollList;

import java.text.DecimalFormat;

public class BuyItemPopup extends BaseScreen {

	/**
	 * Static, so a choice made in one popup stays visible to later ones until it is cleared.
	 */
	public static Buildable selectedItem;
	final DecimalFormat priceFormat = new DecimalFormat("##.#");
	Color borderColor = Side.makeColor(119, 160, 8, 255);
	private String title;
	private float titleHalfWidth;
	final EngineerSpeechBox itemList = new EngineerSpeechBox();
	private final ScrollList scrollList;
	boolean viewOnly;

	/**
	 * Only the first requirement is checked, and it must be an UpgradeLevel for the cast. An empty
	 * requirement list or a locked first entry gives null, which keeps the buildable out of the
	 * list.
	 */
	private static UpgradeLevel findEnabledItem(Buildable buildable) {
		if (buildable.getRequirements().size > 0 && ((UpgradeLevel) buildable.getRequirements().get(0)).unlocked) {
			return (UpgradeLevel) buildable.getRequirements().get(0);
		}
		return null;
	}

	/**
	 * collectorCount becomes the bays argument, and Shield buildables are listed only when it
	 * equals 4.
	 */
	public BuyItemPopup(int collectorCount) {
		super(BattleScreen.getContext(), new Rectangle2(15, 140, 450, 600), Side.makeColor(23, 29, 3, 150));
		title = "Buy Item";
		titleHalfWidth = Graphics.measure(title).width / 2f;
		itemList.setBoxPosition(465, 150);
		itemList.layoutAt(240, 155);
		itemList.setTextWrapped("Select item to buy", 300);
		itemList.setBoxColor(Side.makeColor(200, 211, 11, 256));
		TextBoxManager.disposeAll();
		Rectangle2 base = new Rectangle2(15, 230, 450, 500);
		// The same area as base, once in virtual units and once scaled to screen pixels through
		// Settings2.
		Rectangle2 screen = new Rectangle2(Settings2.scaleWidthX(15), Settings2.scaleHeightY(230), Settings2.scaleWidthX(450), Settings2.scaleHeightY(500));
		scrollList = new ScrollList(base, screen, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		scrollList.setOrigin(0, 0);
		scrollList.setOffset(15, 230);
		scrollList.setItemSpacing(5, 20);
		scrollList.setItemSize(440, 100);
		scrollList.setScaling(false, .95f);
		scrollList.setZoom(1.7f);
		scrollList.setSpacing(30);
		addItemButtons(collectorCount);
	}

	/**
	 * Delegates with a count of 0, so view-only mode never lists Shield items. Title and prompt
	 * are then replaced and the title's half width is measured again.
	 */
	public BuyItemPopup(boolean viewOnlyMode) {
		this(0);
		this.viewOnly = viewOnlyMode;
		if (viewOnlyMode) {
			itemList.setTextWrapped("View items available", 300);
			title = "View Items";
			titleHalfWidth = Graphics.measure(title).width / 2f;
		}
	}

	/**
	 * Scrolling stays off while rows are added and is switched on only above four rows. For
	 * example, 4 rows give a fixed list and 5 make it scrollable.
	 */
	private void addItemButtons(int bays) {
		scrollList.setScrollable(false);
		for (ItemCategories category : ItemCategories.values()) {
			addBuildables(ItemManager.getBuildables(category), bays);
		}
		if (scrollList.getItemCount() > 4) {
			scrollList.setScrollable(true);
		}
		// Advances the list by twenty 0.016 s steps, 0.32 s in all, before the popup is first
		// drawn.
		for (int i = 0; i < 20; i++) {
			scrollList.update(0.016f);
		}
	}

	/**
	 * Runs once per category, so the shuttle-bay scan over the player's items is repeated for each
	 * category.
	 */
	private void addBuildables(Array<Buildable> buildables, int bays) {
		Array items = PlayScreen.player.getItems();
		boolean hasShuttleBay = false;
		for (int i = 0; i < items.size; i++) {
			Combatant item = (Combatant) items.get(i);
			if (item instanceof ShuttleBay) {
				hasShuttleBay = true;
			}
			// A bay counts as owned whether it sits in the list directly or is wrapped in a
			// BuildingItem.
			if (item instanceof BuildingItem && ((BuildingItem) item).getWrapped() instanceof ShuttleBay) {
				hasShuttleBay = true;
			}
		}
		// Each category is listed in its own order; only a skipped shuttle bay itself is left out.
		for (Buildable buildable : buildables) {
			UpgradeLevel upgradeLevel = findEnabledItem(buildable);
			// For example, with bays 3 a Shield buildable with an unlocked first requirement is
			// still skipped, while with bays 4 it gets a row.
			if (null != upgradeLevel && (bays == 4 || buildable.getType() != Buildable.Type.Shield)) {
				// An owned shuttle bay is skipped
				if (buildable.getType() == Buildable.Type.ShuttleBay && hasShuttleBay) {
					continue;
				}
				// The button is made before the panel because the panel takes it, and its listener
				// is attached afterwards because the listener needs the panel.
				TextButton buy = new TextButton(0, 0, "buy");
				ItemInfoPanel panel = new ItemInfoPanel(this, buildable, buy);
				buy.setListener(new BuyItemAction(this, panel));
				buy.setScale(.5f, .5f);
				scrollList.addItem(panel);
			}
		}
	}

	@Override
	public boolean isConfirmed() {
		return null != selectedItem;
	}

	@Override
	protected void touchDown(float x, float y, int pointer, int button) {
		// Input y is measured from the top of the window and the list expects it from the bottom.
		// With a height of 800, y 100 becomes 700.
		scrollList.touchDown(x, Gdx.graphics.getHeight() - y, pointer, button);
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		scrollList.touchDragged(x, Gdx.graphics.getHeight() - y, pointer);
	}

	@Override
	protected void touchUp(float x, float y, int pointer, int button) {
		scrollList.touchUp(x, Gdx.graphics.getHeight() - y, pointer, button);
	}

	@Override
	protected void renderContent(SpriteBatch spriteBatch) {
		scrollList.draw(spriteBatch);
		itemList.draw(spriteBatch);

		Graphics.setColor(StationPopup.olive);
		// The title is centred on x 240 by subtracting half its measured width.
		Graphics.drawText(spriteBatch, title, 240 - titleHalfWidth, 760 - Settings2.bufferHeight);
		// The sprite batch is ended around the shape-renderer calls and begun again, so the caller
		// gets an active batch back.
		spriteBatch.end();
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		graphics.shapeRenderer.c();
		// Both bars have width 240 - bufferWidth - titleHalfWidth - 5, leaving a 5-unit gap beside
		// the title. With bufferWidth 0 and half width 50, the left bar spans 0 to 185 and the
		// right one 295 to 480.
		graphics.shapeRenderer.b(Settings2.bufferWidth, 738 - Settings2.bufferHeight, 240 - Settings2.bufferWidth - titleHalfWidth - 5, 15, StationPopup.olive);
		graphics.shapeRenderer.b(240 + titleHalfWidth + 5, 738 - Settings2.bufferHeight, 240 - Settings2.bufferWidth - titleHalfWidth - 5, 15, StationPopup.olive);
		graphics.shapeRenderer.b();
		spriteBatch.begin();
	}


	@Override
	protected void updateContent(float delta) {
		scrollList.update(delta);
	}

	@Override
	protected void onClose() {

	}
}
