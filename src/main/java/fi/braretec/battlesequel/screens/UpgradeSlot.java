package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.BuildingItem;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ItemManager.Buildable;
import fi.braretec.battlesequel.items.ItemManager.Buildable.Type;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Intersections;
import fi.braretec.framework.graphics.Graphics;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.utils.MathUtil;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * One cell of the 3x3 station grid. A slot without a buildable is empty and is shown as "Empty".
 */
class UpgradeSlot {

	private final Animation background;

	private int level;
	private final boolean sellMode;

	final StationPopup popup;

	public UpgradeSlot(final StationPopup popup, final Buildable buildable, final int index, final boolean sellMode) {
		this.popup = popup;
		// Level and sellMode must be set before setBuildable, because the price shown is for level
		// + 1 (2 for a new slot), or the sell value in sell mode.
		this.level = 1;
		this.sellMode = sellMode;
		if (buildable != null) setBuildable(buildable);
		else {
			this.name = "Empty";
			this.maxLevel = 0;
		}
		this.slotIndex = index;
		this.background = Library.loadAnimation("upgradeBox", false);
		// Half the text width is kept so that drawLabels can center the name on posX.
		this.nameHalfWidth = new GlyphLayout(Graphics.font, this.name).width / 2;
		// Recomputed here because an empty slot skips setBuildable, which sets the color.
		updateColor();
	}

	/**
	 * Sets the target color from the slot state and resets the current color
	 * to it.
	 */
	private void updateColor() {
		// In sell mode an occupied slot is red and an empty one grey. In buy mode, empty, building
		// and other items each get their own color.
		if (sellMode) {
			if (buildable != null)
				this.targetColor = new Color(Side.makeColor(242, 63, 27, 255));
			else
				this.targetColor = new Color(Side.makeColor(70, 70, 70, 255));
		} else {
			if (buildable == null) this.targetColor = new Color(Side.makeColor(83, 114, 0, 255));
			else if (item instanceof BuildingItem)
				this.targetColor = new Color(Side.makeColor(255, 162, 0, 255));
			else
				this.targetColor = new Color(Side.makeColor(217, 219, 11, 255));
		}
		// The current color jumps to the target, so a state change shows at once instead of
		// fading.
		this.currentColor = new Color(targetColor);
	}

	/**
	 * This only turns the target red when the price exceeds the combined money values. An
	 * affordable slot keeps its target, and animateColor fades toward it.
	 */
	public void updateAffordability() {
		boolean canBuy = this.price <= MathUtil.combine(Battlestation.saveGame.m1, Battlestation.saveGame.m2);
		if (!canBuy) this.targetColor = new Color(Side.makeColor(242, 63, 27, 255));
	}

	private void setLevel(int level) {
		this.level = level;
		// The price text is for the next level, not the current one.
		updatePriceText(this.buildable.getCost(level + 1));
	}

	public void setItem(Combatant item) {
		this.item = item;
		// Combatants whose getItem is null keep their current buildable and level.
		if (item.getItem() != null) {
			// Item.Building means the combatant is a BuildingItem, so the cast holds and its own
			// name is used for lookup.
			if (item.getItem() == Item.Building) setBuildable(ItemManager.findBuildableByName(((BuildingItem) item).getName()));
			else
				setBuildable(ItemManager.findBuildableByName(item.getName()));
			// The item's getMaxHealth value is taken as its level.
			setLevel(item.getMaxHealth());
		}
	}

	private void setBuildable(Buildable buildable) {
		this.buildable = buildable;
		if (this.buildable.getType() != null) {
			Type type = this.buildable.getType();
			// ShuttleBay is shown as "Shuttle". Other types use the enum name, and untyped
			// buildables use their own name.
			if (type == Type.ShuttleBay) name = "Shuttle";
			else
				name = type.toString();
		} else
			this.name = buildable.getName();
		updatePriceText(this.buildable.getCost(level + 1));
		this.nameHalfWidth = new GlyphLayout(Graphics.font, this.name).width / 2;
		this.maxLevel = buildable.getCount();
	}

	/**
	 * The cost argument is used only in buy mode. Sell mode ignores it and sums earlier levels.
	 */
	private void updatePriceText(int cost) {
		if (this.sellMode) {
			// the sell value is half of the cost of every level bought so far
			float currentValue = 0;
			// Example: at level 2 with costs 100 and 150 the value is 50 + 75 = 125. The int cast
			// drops any fraction.
			for (int i = 1; i < this.level + 1; i++) {
				currentValue += buildable.getCost(i) / 2f;
			}
			this.price = (int) currentValue;
			this.priceText = Integer.toString(this.price);
		} else {
			this.price = cost;
			// Buy mode shows a word instead of a number. The price is still stored for the
			// affordability check.
			if (item instanceof BuildingItem) this.priceText = "building";
			else
				this.priceText = "Modify";
			this.priceHalfWidth = new GlyphLayout(Graphics.font, this.priceText).width / 2;
		}
		updateColor();
	}

	/**
	 * Each call closes fraction s of the remaining gap to the target. With s = 0.25, a gap of 1
	 * shrinks to 0.75.
	 */
	public void animateColor(float s) {
		currentColor.r += (targetColor.r - currentColor.r) * s;
		currentColor.g += (targetColor.g - currentColor.g) * s;
		currentColor.b += (targetColor.b - currentColor.b) * s;
		currentColor.a += (targetColor.a - currentColor.a) * s;
	}

	/** Marks the slot pressed and re-reads the level of its item */
	public void syncLevel() {
		// Empty slots are left as they are.
		if (buildable != null) {
			setPressedColor();
			int currentEntityLevel = item.getMaxHealth();
			this.level = currentEntityLevel;
		}
	}

	/** item name to be drawn on top of the image */
	private String name;
	Combatant item;
	private float nameHalfWidth;
	public int maxLevel;
	private String priceText;
	private float priceHalfWidth;
	int price;
	private Color currentColor;
	private Color targetColor;
	public float posX;
	public float posY;

	public void draw(SpriteBatch batch) {
		batch.setColor(currentColor);
		this.background.draw(0,  this.posX + 3, this.posY - 28, batch);
		// reset the color to white so it doesn't affect the drawing of the
		// image
		batch.setColor(1, 1, 1, 1);
		// The icon is drawn only in buy mode. Sell mode shows the text labels alone.
		if (this.buildable != null && !this.sellMode) {
			Animation icon = this.buildable.getIcon();
			icon.draw(0, this.posX, this.posY - 25, batch);
		}
	}
	/**
	 * Sets the center position of the slot.
	 */
	public void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	public void drawLabels(SpriteBatch batch) {
		// set the label color
		Graphics.font.setColor(currentColor);
		// draw the title in the middle of the box
		Graphics.font.draw(batch, this.name, this.posX - this.nameHalfWidth + 4, this.posY + 30);
		Graphics.font.setColor(currentColor);
		// priceText stays null only for slots that never got a buildable, so "+add" marks empty
		// slots in buy mode.
		if (this.priceText != null) {
			if (this.sellMode) {
				Graphics.font.draw(batch, "Sell", this.posX - 25, this.posY);
				Graphics.font.draw(batch, "for", this.posX - 20, this.posY - 22);
				Graphics.font.draw(batch, this.priceText, this.posX - 20, this.posY - 48);
			} else
				// set the x position a bit left using the half width of the
				// text
				Graphics.font.draw(batch, this.priceText, this.posX - this.priceHalfWidth + 4, this.posY - 48);
		} else if (!this.sellMode) {
			Graphics.font.setColor(StationPopup.olive);
			Graphics.font.draw(batch, "+add",this.posX - 30,   this.posY - 48);
		}
	}

	public void drawDebug(ShapeRenderer sr) {
	}

	/**
	 * The hit box is 115 by 120, anchored at (posX - 52, posY - 88).
	 */
	public boolean hitTest(float x, float y) {
		return Intersections.pointInBounds(
				x,  y,  this.posX - 52,   this.posY - 88
				,  115,   120);
	}

	/**
	 * Components are copied so that currentColor stays this slot's own instance for animateColor.
	 */
	public void setNormalColor() {
		this.currentColor.r = Color.BLACK.r;
		this.currentColor.g = Color.BLACK.g;
		this.currentColor.b = Color.BLACK.b;
		this.currentColor.a = Color.BLACK.a;
	}

	public void setPressedColor() {
		this.currentColor.r = Color.WHITE.r;
		this.currentColor.g = Color.WHITE.g;
		this.currentColor.b = Color.WHITE.b;
		this.currentColor.a = Color.WHITE.a;
	}

	public int getSlotIndex() {
		return slotIndex;
	}

	final int slotIndex;
	Buildable buildable;
}
