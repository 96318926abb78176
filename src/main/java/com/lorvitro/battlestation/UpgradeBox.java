/*
 * Models one cell of the upgrade grid. It holds an item, a level and a cost, and derives the
 * displayed price and its colour from the player's combined credits. A null item gives an "Empty"
 * slot; bind later attaches a combatant, which sets the item and level and re-prices the box. In
 * upgrading mode the box shows a sell value instead of an upgrade price. Colour is kept as a
 * target plus a current value, which lerpColor eases toward the target; UpgradePage draws the box
 * in order through render, renderLevelBars and renderLabels.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Combatant;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.geometry.Intersections;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.graphics.ShapeRenderer;
import fi.braretec.utils.MathUtil;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

class UpgradeBox {
	/**
	 * Anchor point set by setPosition; every drawing offset and the hit area are measured from it.
	 */
	public float x;
	public float y;

	Item item;
	/**
	 * Starts at 1; upgrade raises it by one at a time up to 10.
	 */
	int level;
	/**
	 * Upgrade price in buy mode and sell value in upgrading mode; compared against the combined
	 * credits.
	 */
	int cost;

	final StationPopup popup;
	private String valueText;
	private Color currentColor;
	private Color targetColor;
	private String label;
	/**
	 * Fixed at construction; chooses between sell-value pricing and upgrade pricing, and the
	 * matching colours.
	 */
	private final boolean upgrading;
	private final int index;
	private final Animation font;
	private float halfLabelWidth;
	/**
	 * Combatant attached by bind; upgrade pushes the new level into it through setSpeed. It stays
	 * null for boxes that are never bound.
	 */
	private Combatant installed;

	public UpgradeBox(StationPopup popup, Item item, int index,
					  boolean upgrading) {
		this.popup = popup;
		level = 1;

		if (item != null) {
			setItem(item);
		} else {
			label = "Empty";
		}
		this.upgrading = upgrading;
		this.index = index;
		font = Library.loadAnimation("upgradeBox", false);
		// Half the rendered label width, which renderLabels uses to centre the label on x.
		halfLabelWidth = new GlyphLayout(Fonts.defaultFont, label).width / 2;
		// Runs after upgrading is assigned, so the colour reflects the box's final mode.
		updateColor();
	}

	/**
	 * Picks the target colour from the mode, whether there is an item and affordability, then
	 * snaps the current colour to it, which cancels any fade in progress. In upgrading mode only
	 * the presence of an item matters. In buy mode a box counts as affordable when cost <=
	 * credits, so a cost of 500 with 500 credits is still affordable.
	 */
	final void updateColor() {
		if (upgrading) {
			if (item != null) {
				targetColor = new Color(
						Side.makeColor(175, 244, 55, 255));
			} else {
				targetColor = new Color(
						Side.makeColor(242, 63, 27, 255));
			}
		} else {
			// Credits are kept as two ints and combined before use
			int credits = MathUtil.combine(Battlestation.profile.creditsLow,
					Battlestation.profile.creditsHigh);
			boolean canAfford = cost <= credits;

			if (item == null) {
				targetColor = new Color(
						Side.makeColor(13, 129, 171, 255));
			} else if (canAfford) {
				targetColor = new Color(
						Side.makeColor(175, 244, 55, 255));
			} else {
				targetColor = new Color(
						Side.makeColor(242, 63, 27, 255));
			}
		}
		// Copies the target so that in-place changes to currentColor by lerpColor and the fades
		// never alter targetColor.
		currentColor = new Color(targetColor);
	}

	/**
	 * Only ever switches the target to the unaffordable colour, and leaves it unchanged when the
	 * box is affordable. The current colour is not snapped, so the change shows gradually through
	 * lerpColor.
	 */
	public void refreshAffordable() {
		int credits = MathUtil.combine(Battlestation.profile.creditsLow,
				Battlestation.profile.creditsHigh);
		boolean canAfford = cost <= credits;

		if (!canAfford) {
			targetColor = new Color(
					Side.makeColor(242, 63, 27, 255));
		}
	}

	/**
	 * Requires a non-null item; re-prices using the item's upgrade cost at the new level.
	 */
	private void setLevel(int level) {
		this.level = level;
		applyLevel(item.getUpgradeCost(level));
	}

	/**
	 * The level comes from the combatant's getMaxHealth. A combatant whose getItem is null is
	 * stored, but the box's item, label and price stay unchanged.
	 */
	public void bind(Combatant combatant) {
		installed = combatant;
		if (combatant.getItem() != null) {
			setItem(combatant.getItem());
			setLevel(combatant.getMaxHealth());
		}
	}

	/**
	 * Re-measures the label because its text changes, and prices at the current level; bind's
	 * setLevel afterwards re-prices again.
	 */
	private void setItem(Item item) {
		this.item = item;
		label = this.item.toString();
		halfLabelWidth = new GlyphLayout(Fonts.defaultFont, label).width / 2;
		applyLevel(this.item.getUpgradeCost(level));
	}

	/**
	 * In upgrading mode the argument is not used. The sell value is half the item's getHealth plus
	 * half of each upgrade cost for levels 1 to level-1, truncated to an int. Example: getHealth
	 * 100, costs 40 and 60, level 3 gives 50 + 20 + 30 = 100.
	 */
	private void applyLevel(int cost) {
		if (upgrading) {
			float cash = item.getHealth() / 2f;
			for (int i = 1; i < level; i++) {
				cash += item.getUpgradeCost(i) / 2f;
			}
			this.cost = (int) cash;
			valueText = Integer.toString(this.cost);
		} else {
			this.cost = cost;
			valueText = Integer.toString(this.cost);
			// At level 10 the price is still stored in cost, but the label shows MAX.
			if (level >= 10) {
				valueText = "MAX";
			}
		}
		updateColor();
	}

	/**
	 * Moves each channel by the fraction delta of the remaining gap. With delta 0.016, a gap of
	 * 1.0 shrinks to 0.984 in one call; a delta above 1 overshoots the target.
	 */
	public void lerpColor(float delta) {
		currentColor.r += (targetColor.r - currentColor.r) * delta;
		currentColor.g += (targetColor.g - currentColor.g) * delta;
		currentColor.b += (targetColor.b - currentColor.b) * delta;
		currentColor.a += (targetColor.a - currentColor.a) * delta;
	}

	/**
	 * Does nothing for empty boxes or at level 10. Re-pricing snaps the colour to the target, and
	 * fadeToNormal then sets the current colour to white, so the box eases back from white.
	 */
	public void upgrade() {
		if ((item != null) && (level < 10)) {
			level++;
			applyLevel(item.getUpgradeCost(level));
			if (installed != null) {
				installed.setSpeed(level);
			}
			fadeToNormal();
		}
	}

	public void render(SpriteBatch batch) {
		// The batch colour is reset to white afterwards so later draws are not tinted; the item
		// icon is drawn only in buy mode.
		batch.setColor(currentColor);
		font.draw(0, x + 3, y - 28, batch);
		batch.setColor(1, 1, 1, 1);

		if (item != null && !upgrading) {
			item.getIcon().draw(0, x + 10, y - 25, batch);
		}

	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void renderLabels(SpriteBatch batch) {
		Fonts.defaultFont.setColor(StationPopup.colorOrange);
		Fonts.defaultFont.draw(batch, label, x - halfLabelWidth, y + 30);
		Fonts.defaultFont.setColor(StationPopup.colorLight);
		// Upgrading mode shows "Sell for" and the price on three lines. Buy mode shows the price
		// alone, or "+add" for an empty slot whose valueText was never set.
		if (valueText != null) {
			if (upgrading) {
				Fonts.defaultFont.draw(batch, "Sell", x - 15, y);
				Fonts.defaultFont.draw(batch, "for", x - 15, y - 22);
				Fonts.defaultFont.draw(batch, valueText, x - 15, y - 45);
			} else {
				Fonts.defaultFont.draw(batch, valueText, x - 15, y - 45);
			}
		} else if (!upgrading) {
			Fonts.defaultFont.draw(batch, "+add", x - 30, y - 45);
		}
	}

	/**
	 * Draws ten bars stacked 6 units apart, from i=1 at y-72 up to i=10 at y-18. Bars up to the
	 * current level use the teal colour and the rest are black. It needs the shape renderer that
	 * UpgradePage.render begins around these calls.
	 */
	public void renderLevelBars(ShapeRenderer renderer) {
		if (item != null) {
			for (int i = 1; i <= 10; i++) {
				Color c = StationPopup.colorTeal;
				if (i > level) {
					c = Color.BLACK;
				}
				renderer.fillBar(x - 40, y - 78 + (i * 6), 10, 4, c);
			}
		}
	}

	public boolean contains(float x, float y) {
		// The hit area is a fixed 115 by 120 rectangle placed at offsets -52 and -88 from the
		// anchor.
		return Intersections
				.pointInBounds(x, y, this.x - 52, this.y - 88, 115, 120);
	}

	/**
	 * Snaps the current colour to black; lerpColor then fades it back to the target, so a refused
	 * purchase shows as a flash.
	 */
	public void fadeToAccept() {
		currentColor.r = Color.BLACK.r;
		currentColor.g = Color.BLACK.g;
		currentColor.b = Color.BLACK.b;
		currentColor.a = Color.BLACK.a;
	}

	public void fadeToNormal() {
		currentColor.r = Color.WHITE.r;
		currentColor.g = Color.WHITE.g;
		currentColor.b = Color.WHITE.b;
		currentColor.a = Color.WHITE.a;
	}

	public int getIndex() {
		return index;
	}
}
