/*
 * A module that absorbs damage from a regenerating strength pool and draws a pulsing tinted sprite
 * on its owner. Max capacity and regen are each rebuilt from base values, flat or percent bonuses
 * and the shield type by recalcMaxCapacity and recalcRegen. Every setter that changes one of those
 * inputs calls the matching recalc. advance adds regenPerTick every 0.1 s up to maxCapacity, and
 * absorbDamage takes hits out of strength before passing on the rest. saveExtra writes these
 * values and saveState reads them back.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.Effects;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.math.Angles;
import fi.braretec.utils.XmlNode;

public class Shield extends ItemBase {
	private Shield$ShieldType shieldType;
	private int maxCapacity;
	private int baseCapacity;
	private int maxCapacityPercent;
	private int bonusMaxCapacity;
	private int regenBonus;
	/**
	 * The current pool. It is a float so fractional regen accumulates, and advance holds it at 0
	 * while destroyed.
	 */
	private float strength;
	private float baseRegen;
	private float regenPerTick;
	private float regenTimer;
	private float scale;
	
	private boolean pulseUp;
	private final Color tint;
	private float glow;
	private final Animation image;
	
	private boolean drawEnabled;
	/**
	 * The shield area, whose radius is the constructor's range. It is recentred on the owner in
	 * each advance and is separate from the collider of radius 10.
	 */
	private final Circle bounds;
	
	public Shield(BattleEntity owner, int range) {
		super(owner, 10);
		this.shieldType = Shield$ShieldType.Normal;
		this.scale = 1;
		// Runs setLevel before bounds and image exist. This works because setLevel only touches
		// capacity and regen.
		setSpeed(level);
		bounds = new Circle(0,0,range);
		image = Item.Shield.getSprite(owner.faction);
		tint = new Color(1, 1, 1, 1);
		glow = 1;
		
		drawEnabled = true;
	}
	
	@Override
	public void saveState(XmlNode xml) {
		super.saveState(xml);
		
		// Missing attributes keep their defaults, but strength falls back to 0 rather than its
		// current value.
		drawEnabled = xml.getBoolean("draw", true);
		bonusMaxCapacity = xml.getInt("b", 0);
		strength = xml.getInt("s", 0);
		baseCapacity = xml.getInt("max", baseCapacity);
		// An unreadable value keeps the current one.
		try {
			baseRegen = xml.getFloat("regen", baseRegen);
		} catch (Exception e) {
		}
		try {
			scale = xml.getFloat("si", scale);
		} catch (Exception e) {
		}
		
		Shield$ShieldType defaultType = Shield$ShieldType.Normal;
		shieldType = Shield$ShieldType.valueOf(xml.getString("type", defaultType.toString()));
		// Recalculated after the type is loaded, so both derived values reflect that type.
		recalcMaxCapacity();
		recalcRegen();
	}
	
	@Override
	protected void saveExtra(XmlNode xml) {
		super.saveExtra(xml);
		xml.setValue("b", bonusMaxCapacity);
		xml.setValue("s", (int)strength);
		xml.setValue("max", baseCapacity);
		
		xml.setValue("ra", (int)bounds.radius);
		xml.setValue("si", scale);
		xml.setValue("regen", baseRegen);
		// These are written only when they differ from the defaults that saveState assumes.
		if (!drawEnabled) xml.setString("draw", "false");
		if (shieldType != Shield$ShieldType.Normal) {
			xml.setString("type", shieldType.toString());
		}
	}

	@Override
	public void advance(float delta) {
		super.advance(delta);
		
		bounds.setPosition(owner.getPosition());
		
		if (destroyed) {
			strength = 0;
			return;
		}
		regenTimer += delta;
		// At most one tick happens per advance, and leftover time is dropped. At 60 frames per
		// second, for example, a tick falls on every 7th frame, about every 0.117 s.
		if (regenTimer > 0.1f) {
			regenTimer = 0;
			strength += regenPerTick;
			if (strength > maxCapacity) {
				strength = maxCapacity;
			}
		}
		
		// Glow swings between roughly 0.8 and 1 at 0.3 per second, so each sweep takes about 0.67
		// s.
		if (pulseUp) {
			glow += delta * 0.3f;
			if (glow > 1) {
				glow = 1;
				pulseUp = false;
			}
		} else {
			glow -= delta * 0.3f;
			if (glow < 0.8f) {
				pulseUp = true;
			}
		}
	}
	
	/**Absorbs what it can and returns the damage that gets through */
	public int absorbDamage(float x, float y, int dmg) {
		// A hit is fully absorbed only when strength exceeds it. Strength 50 against 50 damage
		// returns 0 and empties the pool; strength 30 against 50 returns 20.
		if (strength > dmg) {
			// Points whose squared distance is below the squared radius less 100 show no hit
			// effect.
			if (position.dst2(x, y) < bounds.radiusSquared - 100) {
				//inside
			} else {
				// Angles.scratch is a shared vector and is overwritten here.
				Angles.scratch.x = x;
				Angles.scratch.y = y;
				float ang = Angles.angleTo(owner.getPosition(), Angles.scratch);
				Effects.spawnShieldHit(x, y, ang - 90, scale, position);
			}
			strength -= dmg;
			return 0;
		}
		int remain = (int) (dmg - strength);
		strength = 0;
		return remain;
	}
	
	public void setRegen(float regen) {
		this.baseRegen = regen;
		recalcRegen();
	}
	
	public void setBaseCapacity(int max) {
		this.baseCapacity = max;
		// Red shields refill to the new base capacity; other factions keep their current strength.
		if (owner.faction == Side.Red) strength = baseCapacity;
		recalcMaxCapacity();
	}
	
	public int getMaxCapacity() {
		return maxCapacity;
	}
	
	public int getStrength() {
		return (int)strength;
	}
	
	public boolean isLow() {
		return strength < 20;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public void draw(Scene scene) {
		if (!drawEnabled) return;
		tint.r = glow;
		tint.g = glow;
		tint.b = glow;
		scene.drawRegionTinted(image, 0, tint, position.x, position.y, 1, 1, angle);
	}

	@Override
	public Item getItem() {
		return Item.Shield;
	}
	@Override
	public void setLevel(int level) {
		// Levels 5 and above count as 4. Level 1 gives base 250 and regen 1.7; level 4
		// gives 400 and 6.8.
		if (level >= 5) level = 4;
		setBaseCapacity(level * 50 + 200);
		setRegen(1.7f * level);
	}

	public Shape getBounds() {
		return bounds;
	}

	@Override
	public boolean canTarget(TargetStrategy.AttackPriority p) {
		return p == TargetStrategy.AttackPriority.Shields;
	}

	public void addCapacityBonus(int amount) {
		bonusMaxCapacity += amount;
		recalcMaxCapacity();
	}
	
	public void addCapacityPercent(int percent) {
		maxCapacityPercent += percent;
		recalcMaxCapacity();
	}
	
	private void recalcMaxCapacity() {
		int total = baseCapacity + bonusMaxCapacity;
		// Example: base 250, bonus 50 and 20% give 360. The Capacity type makes that 540, and Fast
		// makes it 180.
		maxCapacity = (int) (total + (total * maxCapacityPercent / 100f));
		switch (shieldType) {
		case Capacity:
			maxCapacity = (int) (maxCapacity * 1.5f);
			break;
		case Fast:
			maxCapacity = (int) (maxCapacity * 0.5f);
			break;
		default:
			break;
		}
	}
	
	public void addRegenBonus(int regen) {
		regenBonus += regen;
		recalcRegen();
	}
	
	public int getRegenBonus() {
		return regenBonus;
	}
	
	public int getCapacityPercent() {
		return maxCapacityPercent;
	}
	
	private void recalcRegen() {
		// Example: regen 1.7 with a 50% bonus gives 2.55, which the Fast type raises to 3.825.
		regenPerTick = baseRegen + (baseRegen * (float)regenBonus / 100f);
		switch (shieldType) {
		case Capacity:
			regenPerTick = regenPerTick * 0.5f;
			break;
		case Fast:
			regenPerTick = regenPerTick * 1.5f;
			break;
		default:
			break;
		}
	}

	public float getRegen() {
		return regenPerTick;
	}

	public Shield$ShieldType getShieldType() {
		return shieldType;
	}
	public void setShieldType(Shield$ShieldType type) {
		this.shieldType = type;
		recalcMaxCapacity();
		recalcRegen();
	}

	public void setDrawEnabled(boolean enabled) {
		drawEnabled = enabled;
	}
}
