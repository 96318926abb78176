package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Item;

import animdata.SpriteAnimation;
import app.core.BitInterleaver;
import app.core2.GameApplication;
import fi.braretec.battlesequel.MainGame;
import fi.braretec.framework.graphics.ShapeRenderer;
import app.geom.Intersector;
import app.display.FontCache;
import battle.units.Combatant;
import app.assets.TextMeasure;

/**
 *
 * Represents all necessary information for a slot
 * that can be equipped and upgraded
 */
final class UpgradeSlot {

	public float x;
	public float y;
	private Combatant turret;
	private final SpriteAnimation box;
	/**
	 * Measured once for the initial "Empty" label; later label changes keep this offset.
	 */
	private final float halfTextWidth;
	private String label = "Empty";
	
	private String text;
	private Color targetColor;
	private Color currentColor;
	Item item;
	private final int index;
	private final boolean sellMode;
	private int level = 1;
	private int value;

	UpgradeSlot(int i, final boolean sellMode) {
		this.sellMode = sellMode;
		this.index = i;
		this.box = GameApplication.engine.getAnimation("upgradeBox");
		//compute how much to offset text to center it over the slot
		this.halfTextWidth = TextMeasure.measure(FontCache.getDefaultFont(), label).width / 2f;
		updateColors();
	}

	/**
	 * Sell mode is green when an item is present, red when empty. Buy mode is blue when empty,
	 * green when the credits cover the next level and red otherwise. currentColor starts as a copy
	 * of the target so lerping starts there.
	 */
	void updateColors() {
		if(!sellMode) {
			// Credits are kept as two ints and joined before use.
			int credits = BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2);
			if(item == null) {
				this.targetColor = new Color(Side.makeColor(13, 129, 171, 255));
			}
			else if(value <= credits) {
				this.targetColor = new Color(Side.makeColor(175, 244, 55, 255));
			}
			else this.targetColor = new Color(Side.makeColor(242, 63, 27, 255));
			this.currentColor = new Color(targetColor);
			return;
		}
		if(item != null) {
			this.targetColor = new Color(Side.makeColor(175, 244, 55, 255));
		}
		else targetColor = new Color(Side.makeColor(242, 63, 27, 255));
		this.currentColor = new Color(targetColor);
	}

	/**
	 * Sell value is half the item cost plus half the stat of every level below the current one.
	 * Example: cost 100 at level 3 with stats 40 and 60 gives 50 + 20 + 30 = 100. It is truncated
	 * to int and needs a non-null item.
	 */
	private void refreshText(int upgradeCost) {
		if(sellMode) {
			float cost = item.getCost() / 2f;
			for(int i=1;i<level;i++) {
				cost += item.getUpgradeCost(i) / 2f;
			}
			this.value = (int)cost;
			text = Integer.toString(value);
		}
		else {
			this.value = upgradeCost;
			text = Integer.toString(upgradeCost);
			// From level 10 the number is replaced by "MAX", matching the ten level bars.
			if(level >= 10) text = "MAX";
		}
		updateColors();
	}
	
	public final void setTurret(Combatant combatant) {
		turret = combatant;
		if(combatant.getItem() != null) {
			item = combatant.getItem();
			label = item.toString();
			// This first call uses the slot's previous level; the call after reading the turret's
			// level sets the final text and value.
			refreshText(item.getUpgradeCost(level));
			this.level = combatant.getMaxHealth();
			refreshText(item.getUpgradeCost(level));
		}
	}
	
	/**
	 * dim and resetColor copy the components into currentColor, so the slot's own Color object is
	 * kept.
	 */
	public final void dim() {
		Color current = this.currentColor;
		Color source = Color.WHITE;
		current.r = source.r;
		current.g = source.g;
		current.b = source.b;
		current.a = source.a;
	}
	
	public final void resetColor() {
		Color current = this.currentColor;
		Color source = Color.BLACK;
		current.r = source.r;
		current.g = source.g;
		current.b = source.b;
		current.a = source.a;
	}
	
	public final void lerpColor(float dp) {
		this.currentColor.r = android.support.v4.app.Easing.step(targetColor.r, currentColor.r, dp, currentColor.r);
		this.currentColor.g = android.support.v4.app.Easing.step(targetColor.g, currentColor.g, dp, currentColor.g);
		this.currentColor.b = android.support.v4.app.Easing.step(targetColor.b, currentColor.b, dp, currentColor.b);
		this.currentColor.a = android.support.v4.app.Easing.step(targetColor.a, currentColor.a, dp, currentColor.a);
	}

	public final void draw(SpriteBatch batch) {
		//draw box
		batch.setColor(currentColor);
		box.drawAt(x + 3f, y - 28f, batch);
		batch.setColor(1f, 1f, 1f, 1f);
		//draw icon
		if(item != null && !sellMode) {
			item.getSideAnimation(Side.Blue).drawAt(x + 10f, y - 25f, batch);
		}
	}
	
	public final void drawLabel(SpriteBatch b) {
		//label
		FontCache.getDefaultFont().setColor(StationScreen.cyan);
		FontCache.getDefaultFont().draw(b, label, x - halfTextWidth, y + 30f);
		FontCache.getDefaultFont().setColor(StationScreen.steelBlue);
		// text stays null until refreshText runs, so an empty slot shows "+add" outside sell mode.
		if(text != null) {
			if(sellMode) {
				FontCache.getDefaultFont().draw(b, "Sell", x - 15f, y);
				FontCache.getDefaultFont().draw(b, "for", x - 15f, y - 22f);
				FontCache.getDefaultFont().draw(b, text, x - 15f, y - 45f);
			}
			else {
				FontCache.getDefaultFont().draw(b, text, x - 15f, y - 45f);
			}
		}
		//display add button
		else if(!sellMode) {
			FontCache.getDefaultFont().draw(b, "+add", x - 30f, y - 45f);
		}
	}

	public final void drawLevels(ShapeRenderer shapes) {
		//level up graphic
		if(item == null) return;
		// Ten bars 6 px apart, from y - 72 up to y - 18; bars above the current level use Color.i.
		for(int i=1;i<=10;i++) {
			Color c = StationScreen.cyan;
			if(i > level) c = Color.BLACK;
			shapes.drawBox(x - 40f, y - 78f + i*6, 10f, 4f, c);
		}
	}
	
	public final int getIndex() {
		return this.index;
	}

	final int getLevel() {
		return this.level;
	}

	/**
	 * The price of the next level in buy mode, the refund in sell mode.
	 */
	final int getValue() {
		return this.value;
	}

	/**
	 * One level up, to at most 10: the price of the next level is shown, the installed turret
	 * takes the level and the slot flashes white.
	 */
	final void upgrade() {
		if(item != null && level < 10) {
			level++;
			refreshText(item.getUpgradeCost(level));
			if(turret != null) {
				turret.setLevel(level);
			}
			dim();
		}
	}

	/**
	 * This can only turn the target red; a slot that is still affordable keeps its target.
	 */
	final void refreshAffordable() {
		int credits = BitInterleaver.interleaveBits(MainGame.saveGame.m1, MainGame.saveGame.m2);
		if(value > credits) {
			this.targetColor = new Color(Side.makeColor(242, 63, 27, 255));
		}
	}
	
	/**
	 * The hit test is anchored 52 px left of and 88 px below the slot position.
	 */
	public final boolean contains(float x, float y) {
		return Intersector.pointInBox(x, y, this.x - 52f,
						this.y - 88f);
	}
}
