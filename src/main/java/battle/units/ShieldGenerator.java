/*
 * Models a ship's shield as a turret module that soaks up incoming damage. Capacity and
 * regeneration are each derived from a base value, bonuses and the shield type, and each setter
 * that changes an input recomputes the derived value at once. setSpeed keeps the ring on the ship,
 * regenerates in 0.1 steps and pulses the sprite brightness. absorb drains the pool and passes
 * through what it cannot stop.
 */
package battle.units;

import animdata.SpriteAnimation;
import app.display.ScreenView;
import app.geom.Circle;
import app.geom.Shape;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import battle.units.ShieldGenerator.Shield.ShieldType;
import fi.braretec.utils.XmlElement;
import geometry.VectorMath;

public final class ShieldGenerator extends TurretBase {

	private int						maxCapacity;
	private int						baseCapacity;
	private float					regenRate;
	private float					baseRegen;
	private int						capacityPercent;
	private int						regenPercent;
	private int						flatBonus;
	/**
	 * Accumulates elapsed time; once it passes 0.1, one regeneration step is applied and it resets
	 * to zero.
	 */
	private float					timer;
	private float					scale	= 1;
	private final Circle			ring;
	private final SpriteAnimation	sprite;
	private final Color				tint;
	private float					alpha;
	private float					shield;
	private boolean					visible;
	private ShieldType				shieldType	= ShieldType.Normal;
	private boolean					pulsingUp;

	public ShieldGenerator(final Ship ship, final int startRadius) {
		super(ship, 10);
		setLevel(level); // call initially
		ring = new Circle(0f, 0f, startRadius);
		sprite = Item.Shield.getSideAnimation(ship.faction);
		tint = new Color(1f, 1f, 1f, 1f);
		alpha = 1f;
		visible = true;
	}

	/** saves extra info */
	@Override
	protected void saveExtra(final XmlElement elm) {
		// Shield and ring radius are truncated to whole numbers. draw is written only when hidden
		// and type only when not Normal, matching the defaults save uses when reading.
		elm.setInt("b", flatBonus);
		elm.setInt("s", (int) shield);
		elm.setInt("max", baseCapacity);
		elm.setInt("ra", (int) ring.radius);
		elm.setFloat("si", scale);
		elm.setFloat("regen", baseRegen);
		if (!visible) elm.setAttribute("draw", "false");
		if (shieldType != ShieldType.Normal)
			elm.setAttribute("type", shieldType.toString());
	}

	private void recalcMaxCapacity() {
		// Example: base 200 plus flat 50 gives 250, and a 20 percent bonus makes it 300; the
		// Capacity type then raises it to 450, or Fast lowers it to 150.
		maxCapacity = baseCapacity + flatBonus; // flat bonus first
		maxCapacity = (int) (maxCapacity * capacityPercent / 100f + maxCapacity);
		// handle the shield type
		switch (shieldType.ordinal()) {
			// Ordinal 1 is Capacity and ordinal 2 is Fast, so reordering ShieldType changes these
			// results.
			case 1:
				maxCapacity = (int) (maxCapacity * 1.5f);
				break;
			case 2:
				maxCapacity = (int) (maxCapacity * 0.5f);
				break;
		}
	}

	private void recalcRegenRate() {
		// Example: baseRegen 1.7 with 50 percent gives 2.55; Capacity halves that to 1.275 and
		// Fast raises it to 3.825.
		regenRate = baseRegen + baseRegen * regenPercent / 100f;
		// shield rate modifiers
		switch (shieldType.ordinal()) {
			case 1:
				regenRate *= 0.5f;
				break;
			case 2:
				regenRate *= 1.50f;
				break;
		}
	}

	/**
	 * Returns the damage left after the shield. If the shield holds more than amount, it loses
	 * amount and 0 is returned. Otherwise it drops to 0 and the rest passes through: shield 30
	 * against 50 returns 20, and an exactly equal hit also empties it and returns 0.
	 */
	public int absorb(final float x, final float y, final int amount) {
		final float current = shield;
		if (shield > amount) {
			// A hit whose squared distance from the generator is more than 100 below the ring's
			// squared radius still drains the shield but shows no effect.
			if (position.dst2(x, y) < ring.radiusSq - 100f) {
				// the point is too close to the center, no hit effect
			} else {
				final Vector2 hit = VectorMath.scratch;
				hit.x = x;
				hit.y = y;
				final float angle = VectorMath.angleTo(ship.getPosition(), hit);
				BaseStationScreen.fromSlot.spawnShieldHit(x, y, angle - 90f, scale, position);
			}
			shield -= amount;
			return 0;
		}
		shield = 0;
		return (int) (amount - current);
	}

	public void setIntensity(final float scale) {
		this.scale = scale;
	}

	public void addFlatBonus(final int amount) {
		flatBonus += amount;
		recalcMaxCapacity();
	}

	public void addCapacityPercent(final int pct) {
		capacityPercent += pct;
		recalcMaxCapacity();
	}

	public void addRegenPercent(final int regPct) {
		regenPercent += regPct;
		recalcRegenRate();
	}

	@Override
	public boolean canTarget(final AttackPriority type) {
		return type == AttackPriority.Shields;
	}

	@Override
	public final void draw(final ScreenView g) {
		if (!visible) return;
		tint.r = alpha;
		tint.g = alpha;
		tint.b = alpha;
		g.drawFrameTinted(sprite, 0f, tint, position.x, position.y, 1f, 1f,
				heading);
	}

	@Override
	public void setSpeed(final float rate) {
		super.setSpeed(rate);
		// The ring follows the ship on every update, even after the generator is dead.
		ring.moveTo(ship.getPosition());
		if (dead) {
			shield = 0f;
			return;
		}
		timer += rate;
		if (timer > 0.1f) {
			timer = 0f;
			// Regeneration is added per 0.1 step rather than per time unit, then clamped to
			// maxCapacity.
			shield += regenRate;
			if (shield > maxCapacity) {
				shield = maxCapacity;
			}
		}
		// Alpha climbs at 0.3 per time unit up to 1, then falls until below 0.8, giving a slow
		// pulse.
		if (pulsingUp) {
			alpha += rate * 0.3f;
			if (alpha > 1f) {
				alpha = 1f;
				pulsingUp = false;
			}
		} else {
			alpha -= rate * 0.3f;
			if (alpha < 0.8f) {
				pulsingUp = true;
			}
		}
	}

	public void resetCapacity() {
		baseCapacity = 50;
		// Only red-side shields are refilled here; other factions keep their current shield.
		if (ship.faction == Side.Red) {
			shield = 50; // reset gets 50 shield
		}
		recalcMaxCapacity();
	}

	public void resetRegen() {
		baseRegen = 1f;
		recalcRegenRate();
	}

	/**
	 * Sets the shield to the specified type
	 */
	public void setShieldType(final ShieldType shieldType) {
		this.shieldType = shieldType;
		recalcMaxCapacity();
		recalcRegenRate();
	}

	@Override
	public final void applyLevel(final int level) {
		int cappedLevel = level;
		// Levels above 4 count as 4, so baseCapacity tops out at 400 and baseRegen
		// at 6.8. Level 0 gives zero regen.
		if (cappedLevel >= 5) {
			cappedLevel = 4; // level restricted to +4
		}
		baseCapacity = 200 + cappedLevel * 50;
		if (ship.faction == Side.Red) {
			shield = baseCapacity;
		}
		recalcMaxCapacity();
		baseRegen = cappedLevel * 1.7f;
		recalcRegenRate();
	}

	/**
	 * loads the shield settings that saveExtra wrote; like every module's reader it is save, and
	 * TurretBase.load is the writer
	 */
	@Override
	public final void save(final XmlElement xml) {
		// Missing keys fall back to defaults: visible true, no bonus, empty shield, and the
		// current base capacity and regen.
		visible = xml.getBoolean("draw", true);
		flatBonus = xml.getIntValue("b", 0);
		shield = xml.getIntValue("s", 0);
		baseCapacity = xml.getIntValue("max", baseCapacity);
		// If regen cannot be read as a float, the previous baseRegen is kept.
		try {
			baseRegen = xml.getFloat("regen", baseRegen);
		} catch (final Exception e1) {
			// ignore
		}
		shieldType = ShieldType.valueOf(xml.getString("type", "Normal"));
		// The derived values are rebuilt here because the fields above hold only the inputs.
		recalcMaxCapacity();
		recalcRegenRate();
	}

	@Override
	public final Item getItem() {
		return Item.Shield;
	}

	public final int getCapacityPercent() {
		return capacityPercent;
	}

	public final int getMaxCapacity() {
		return maxCapacity;
	}

	public final int getRegenPercent() {
		return regenPercent;
	}

	public final float getRegenRate() {
		return regenRate;
	}

	public final Shape getRing() {
		return ring;
	}

	public final ShieldType getShieldType() {
		return shieldType;
	}

	public final int getShield() {
		return (int) shield;
	}

	/** true when less than 20 shield is left */
	public final boolean isDepleted() {
		return shield < 20f;
	}

	public final void hide() {
		visible = false;
	}

	/**
	 * Holds the shield types under the name Shield, so that `Shield.ShieldType` reads as the A
	 * callers write it.
	 */
	public static final class Shield {
		private Shield() {
		}

		public enum ShieldType {
			Normal, Capacity, Fast
		}
	}
}
