package fi.braretec.battlesequel.screens;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.StationHud;

import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.core2.GameSettings;
import fi.braretec.framework.graphics.ShapeRenderer;
import app.display.FontCache;
import app.scroll.Screen;
import app.assets.TextMeasure;
import battle.units.Combatant;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.lorvitro.battlestation.ai.Side;
import app.building.BuildableItem;
import app.building.Building;
import fi.braretec.battlesequel.items.BuildController;
import fi.braretec.battlesequel.items.BuildController.ItemManager;

/**
 * Shows nine upgrade slots in a 3×3 grid under the station name, which sits between two accent
 * bars.
 */
class UpgradeStationView {
	
	private SpriteAnimation title;
	private final String stationName;
	private final float halfWidth;
	protected UpgradeSlot[] items;
	final BuildSellScreen screen;

	public UpgradeStationView(BuildSellScreen screen, String stationName) {
		this.screen = screen;
		title = GameApplication.engine.getAnimation("upgradeStation");
		this.stationName = stationName;
		// Half the name's width centers it on x = 240 and sizes the side bars so each leaves a 5
		// px gap.
		this.halfWidth = TextMeasure.measure(screen.font, stationName).width / 2;
	}

	public final void draw(SpriteBatch sb) {
		title.drawWithScale(0, 240, 280, 1.2f, 180, sb);

		// createItems() must run before draw or any tap handler, since items stays null until
		// then.
		for(UpgradeSlot item : items) {
			item.draw(sb);
		}
		
		sb.end();
		
		GLES20.glEnable(GLES20.GL_BLEND);
		
		Screen.renderer.effects.resetTransform();
		
		for(UpgradeSlot item : items) {
			ShapeRenderer shapes = Screen.renderer.effects;
		}
		
		// The left bar ends 5 px before the name and the right bar starts 5 px after it. With
		// halfWidth 60 and offsetX 0, both are 175 wide and the right one starts at 305.
		Screen.renderer.effects
		.drawBox(GameSettings.offsetX, 738 - GameSettings.offsetY, 
		240 - GameSettings.offsetX - halfWidth - 5, 15, BuildSellScreen.accentColor);
		
		Screen.renderer.effects
		.drawBox(240 + halfWidth + 5, 738 - GameSettings.offsetY, 
		240 - GameSettings.offsetX - halfWidth - 5, 15, BuildSellScreen.accentColor);
		
		Screen.renderer.effects.end();

		sb.begin();
		
		screen.font.setColor(BuildSellScreen.accentColor);
		screen.font.draw(sb, stationName, 240 - halfWidth, 760 - GameSettings.offsetY + screen.fontHeight);
		
		for(UpgradeSlot item : items) {
			item.drawLabels(sb);
		}
		
		FontCache.getDefaultFont().setColor(StationHud.accentColor);
		
	}

	public void close() {
		screen.removeActor(screen.buildButton);
		screen.addActor(screen.sellButton);
		createItems(false);
	}

	/**
	 * Each module goes into the slot whose index equals its cost. A cost outside 0..8 throws, and
	 * a later module with the same cost replaces the earlier one.
	 */
	protected final void createItems(boolean sellable) {
		items = new UpgradeSlot[9];
		
		for(int i = 0; i < 9; i++) {
			items[i] = new UpgradeSlot(i, sellable);
		}
		
		Array<Combatant> installedArr = screen.owner.getStation().getModules();
		for(int i = 0; i < installedArr.size; i++) {
			Combatant item = installedArr.get(i);
			
			int cost = item.getCost();
			
			items[cost].setItem(item);
		}
		
		// Index col * 3 + row puts slot 0 at (107, 450), slot 4 at (237, 320) and slot 8 at (367,
		// 190).
		for(int col = 0; col < 3; col++) {
			for(int row = 0; row < 3; row++) {
				UpgradeSlot slot = items[col * 3 + row];
				slot.slotX = 30 + 77 + row * 130;
				slot.slotY = 450 - col * 130;
			}
		}
	}
	 
	public void tapItem(float x, float y) {
		for(UpgradeSlot item : items) {
			if(item.contains(x, y)) {
				item.setDefaultColor();
			}
		}
	}
	public void releaseItem(float x, float y) {
		for(UpgradeSlot item : items) {
			if(item.contains(x, y)) {
				item.setDefaultColor();
			}
		}
	}
	public void selectItem(float x, float y) {
		for(UpgradeSlot item : items) {
			if(item.contains(x, y)) {
				// An empty slot opens the shop for its index and returns. A filled slot opens its
				// config and keeps scanning.
				if(item.buildable == null) {
					
					item.setDefaultColor();
					ShopScreen shop = new ShopScreen(item.index);
					screen.push("", 23, shop);
					screen.setResultListener(new AttackHandler(this, item));
					return;
				} else {
					item.setDefaultColor(); 
					ItemConfigScreen itemConfig = new ItemConfigScreen(screen.owner, item.item);
					screen.push("", 20, itemConfig);
					screen.setResultListener(new DefendHandler(this, item));
				}
			}
		}
		
	}
	public void onLoad() {}

	/**
	 * One cell of the 3x3 station grid. A slot without a buildable is empty and offers "+add" in
	 * buy mode. In sell mode a filled slot shows the refund, half the cost of every level bought.
	 */
	static final class UpgradeSlot {

		final int index;
		private final boolean sellMode;
		private final SpriteAnimation background;
		Combatant item;
		BuildableItem buildable;
		/**
		 * Centre of the slot, set by createItems.
		 */
		float slotX;
		float slotY;
		/**
		 * What selling the item refunds.
		 */
		int value;
		private int level;
		private String name;
		private String priceText;
		/**
		 * The colour of the slot's state, and the colour drawn, which lerpColor eases toward it.
		 */
		private Color color;
		private final Color current = new Color();

		UpgradeSlot(int index, boolean sellMode) {
			this.index = index;
			this.sellMode = sellMode;
			this.background = GameApplication.engine.getAnimation("upgradeBox");
			this.name = "Empty";
			setDefaultColor();
			this.current.set(this.color);
		}

		/**
		 * The buildable is looked up by the item's name, and the item's getMaxHealth value is taken
		 * as its level. An item under construction is a Building and shows "building".
		 */
		final void setItem(Combatant item) {
			this.item = item;
			this.buildable = BuildController.findBuildableByName(item.getName());
			if (this.buildable == null) {
				return;
			}
			this.level = item.getMaxHealth();
			// ShuttleBay is shown as "Shuttle". Other types use the enum name.
			if (this.buildable.getType() == ItemManager.Buildable.Type.ShuttleBay) {
				this.name = "Shuttle";
			} else {
				this.name = this.buildable.getType().toString();
			}
			float refund = 0;
			for (int i = 1; i < this.level + 1; i++) {
				refund += this.buildable.getCost(i) / 2f;
			}
			this.value = (int) refund;
			if (this.sellMode) {
				this.priceText = Integer.toString(this.value);
			} else if (item instanceof Building) {
				this.priceText = "building";
			} else {
				this.priceText = "Modify";
			}
			setDefaultColor();
		}

		/**
		 * Reads the item's level again after its configuration was shown.
		 */
		final void select() {
			if (this.item != null) {
				setItem(this.item);
			}
		}

		/**
		 * In sell mode a filled slot is red and an empty one grey. In buy mode empty, building and
		 * other slots each get their own colour.
		 */
		final void setDefaultColor() {
			if (this.sellMode) {
				this.color = this.buildable != null ? Side.makeColor(242, 63, 27, 255) : Side.makeColor(70, 70, 70, 255);
			} else if (this.buildable == null) {
				this.color = Side.makeColor(83, 114, 0, 255);
			} else if (this.item instanceof Building) {
				this.color = Side.makeColor(255, 162, 0, 255);
			} else {
				this.color = Side.makeColor(217, 219, 11, 255);
			}
		}

		/**
		 * Each call closes fraction s of the gap between the drawn colour and the state colour.
		 * With s = 0.25, a gap of 1 shrinks to 0.75.
		 */
		final void lerpColor(float s) {
			this.current.lerp(this.color, s);
		}

		/**
		 * The hit box is 115 by 120, anchored at (slotX - 52, slotY - 88).
		 */
		final boolean contains(float x, float y) {
			return x >= this.slotX - 52 && x <= this.slotX - 52 + 115 && y >= this.slotY - 88 && y <= this.slotY - 88 + 120;
		}

		final void draw(SpriteBatch batch) {
			batch.setColor(this.current);
			this.background.drawAt(this.slotX + 3, this.slotY - 28, batch);
			batch.setColor(1, 1, 1, 1);
			// Sell mode shows the labels alone.
			if (this.buildable != null && !this.sellMode) {
				this.buildable.getIcon().drawAt(this.slotX, this.slotY - 25, batch);
			}
		}

		final void drawLabels(SpriteBatch batch) {
			final BitmapFont font = FontCache.getDefaultFont();
			font.setColor(this.current);
			font.draw(batch, this.name, this.slotX - TextMeasure.measure(font, this.name).width / 2 + 4, this.slotY + 30);
			if (this.priceText != null) {
				if (this.sellMode) {
					font.draw(batch, "Sell", this.slotX - 25, this.slotY);
					font.draw(batch, "for", this.slotX - 20, this.slotY - 22);
					font.draw(batch, this.priceText, this.slotX - 20, this.slotY - 48);
				} else {
					font.draw(batch, this.priceText, this.slotX - TextMeasure.measure(font, this.priceText).width / 2 + 4, this.slotY - 48);
				}
			} else if (!this.sellMode) {
				font.draw(batch, "+add", this.slotX - 30, this.slotY - 48);
			}
		}
	}
}
