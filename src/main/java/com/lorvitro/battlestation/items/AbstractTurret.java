/*
 * Shared targeting, aiming and firing loop for turret items mounted on a battle entity; subclasses
 * supply only fire(). Each advance call keeps the target choice fresh, slews angle toward the
 * chosen point through aimAt and turnToward, and calls fire() once the reload time has passed and
 * aimAt has set aligned. findTarget picks the entity, then chooseTargetItem picks a live item on
 * it by attack priority and sets targetPoint; a null targetPoint sends the turret back to its
 * resting angle. Damage and reload are recomputed from base values, bonuses and tier whenever any
 * of them is set.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.Fleet;
import fi.braretec.framework.BaseGame;
import fi.braretec.framework.math.Angles;
import fi.braretec.framework.i.motion.Mover;
import fi.braretec.utils.XmlNode;

public abstract class AbstractTurret extends ItemBase implements ItemStats {

	/** Reused list of the priorities to pick from at random */
	private static final Array<AttackPriority> attackPriorities = new Array<AttackPriority>();

	protected int range;
	protected int damageBonus;
	protected int rateBonus;
	private float reloadTime;
	/**
	 * Seconds since the last shot; advance adds dt every frame, even while dead, and only a shot
	 * resets it, so a turret that becomes aligned after reloading fires at once.
	 */
	private float cooldownTimer;
	/**
	 * Seconds since the last periodic re-acquire; findTarget runs again once this passes six
	 * reload times, e.g. 1.8 s for a 0.3 s reload.
	 */
	private float fireTimer;
	protected BattleEntity preferredTarget;

	protected int damage;
	private float baseReload;
	protected int baseDamage;
	/**
	 * Half-width in degrees of the arc around the resting angle inside which aimAt will track a
	 * target.
	 */
	protected float aimTolerance;

	protected Vector2 targetPoint;
	protected BattleEntity target;
	protected Combatant targetItem;
	protected AttackPriority priority;

	protected Side side;
	/**
	 * Set by aimAt and true only when the target lies in the firing arc and the aim is within 10
	 * degrees of it; advance fires only while this holds.
	 */
	protected boolean aligned;
	protected float maxTurnStep;
	protected boolean tracking;
	/**
	 * Cleared by setTarget so findTarget does not replace a manually given target; advance sets it
	 * again once that target's health reaches zero.
	 */
	private boolean autoAcquire;
	private float maxAim;
	private float offsetX, offsetY; // circle aiming offset
	private float aimAdjust;
	/**
	 * Kept equal to range times range by setRange, so distance checks compare squared distances
	 * from dst2, e.g. range 250 gives 62500.
	 */
	protected float rangeSquared;

	/**
	 * Defaults are 3 degrees per turn step, auto-acquire and tracking on, range 1000 and a 15
	 * degree aim cap; subclasses set their own values after this call.
	 */
	public AbstractTurret(BattleEntity owner, int slot) {
		super(owner, slot);
		this.side = owner.faction;
		this.maxTurnStep = 3f;
		this.autoAcquire = true;
		this.setRange(1000);
		this.tracking = true;
		this.maxAim = 15f;
	}

	@Override
	public void setTier(int tier) {
		// Tier adds to the damage percentage in updateDamage, so the derived values are recomputed
		// right after the tier changes.
		super.setTier(tier);
		// reapply bonuses
		this.updateDamage();
		this.updateReload();
	}

	public void addDamageBonus(int amount) {
		this.damageBonus += amount;
		this.updateDamage();
	}

	public void addRateBonus(int amount) {
		this.rateBonus += amount;
		this.updateReload();
	}

	@Override
	public int getCost() {
		return this.damageBonus;
	}

	@Override
	public int getMaxLevel() {
		return this.rateBonus;
	}

	@Override
	public float getRange2() {
		return this.aimTolerance;
	}

	@Override
	public float getDamage() {
		return this.rangeSquared;
	}

	public void setRange(int value) {
		this.range = value;
		this.rangeSquared = value * value;
	}

	@Override
	public void setStrategy(TargetStrategy value) {
		this.strategy = value;
	}

	public Vector2 getTargetPoint() {
		return this.targetPoint;
	}

	public void setAutoAcquire(boolean value) {
		this.autoAcquire = value;
	}

	public void setBaseDamage(int dmg) {
		this.baseDamage = dmg;
		this.updateDamage();
	}

	private void updateReload() {
		// Rate bonus cuts reload by a percentage: base 0.3 with bonus 20 gives 0.3 - 0.06 = 0.24
		// s. A bonus above 100 makes the result negative, which is replaced by 0.016.
		this.reloadTime = this.baseReload - (this.baseReload * this.rateBonus / 100f);
		if (this.reloadTime < 0) {
			this.reloadTime = 0.016f;
		}
	}

	private void updateDamage() {
		// Bonus and tier add as percentages of base damage and the result is truncated: base 10,
		// bonus 20, tier 5 gives 10 + 2.5 = 12.5, stored as 12.
		this.damage = (int) (this.baseDamage + this.baseDamage * (this.damageBonus + this.tier) / 100f);
	}

	@Override
	public void advance(float dt) {
		super.advance(dt);
		this.cooldownTimer += dt;
		// A dead turret drops all targeting and snaps straight to its resting angle without
		// slewing.
		if (this.dead) {
			this.target = null;
			this.targetItem = null;
			this.targetPoint = null;
			this.angle = this.baseAngle + this.angleOffset;
		} else {
			if (this.targetItem != null) {
				// Fall back to the hull once the targeted item is destroyed
				if (this.targetItem.isDead()) {
					this.priority = AttackPriority.Hull;
				}
			} else {
				this.priority = AttackPriority.Hull;
			}

			// Periodically re-acquire a target
			this.fireTimer += dt;
			// Re-acquiring lets a turret switch targets even while its current one is still valid;
			// it is skipped for manually set targets.
			if (this.fireTimer > this.reloadTime * 6 && this.autoAcquire) {
				this.fireTimer = 0;
				this.findTarget();
			}

			if (this.targetPoint != null) {
				// A point whose entity has no health left is dropped and auto-acquire is switched
				// back on, so a manual target ends when it dies.
				if (this.target.getHealth() <= 0) {
					this.targetPoint = null;
					this.targetItem = null;
					this.autoAcquire = true;
				} else {
					this.aimAt(dt);
				}
			} else {
				this.idleRotate(dt);
			}

			// Without a point, findTarget runs every frame after reload until one is found; with a
			// point the shot waits for alignment.
			if (this.cooldownTimer > this.reloadTime) {
				if (this.targetPoint != null) {
					if (this.aligned) {
						this.fire();
						this.cooldownTimer = 0;
					}
				} else {
					this.findTarget();
				}
			}
		}
	}

	/**
	 * Picks a target, keeping the preferred target while it is alive, hostile
	 * and within range.
	 */
	protected void findTarget() {
		// The preferred target is kept only while alive, hostile to the owner and within range. A
		// dead or friendly one is forgotten; one out of range stays remembered while this pick
		// falls to Fleet.pickTarget, so it is taken again once back in range.
		boolean lost = true;
		if (this.preferredTarget != null) {
			this.target = this.preferredTarget;
			boolean outOfRange = this.preferredTarget.getPosition().dst2(this.position) > this.rangeSquared;
			if (this.preferredTarget.getHealth() > 0 && this.preferredTarget.faction != this.owner.faction) {
				lost = outOfRange;
			} else {
				this.preferredTarget = null;
			}
		}

		if (lost) {
			this.target = Fleet.pickTarget(this.owner, this);
		}
		// Runs even when no target was found, so targetPoint and targetItem are cleared in that
		// case.
		this.chooseTargetItem();
	}

	@Override
	public float getPower() {
		// Same formula as updateDamage but without truncation, e.g. 12.5 where damage holds 12.
		return this.baseDamage + this.baseDamage * (this.damageBonus + this.tier) / 100f;
	}

	@Override
	public float getSpeed() {
		return this.reloadTime;
	}

	/**
	 * Chooses which item of the current target to attack and the point to aim at.
	 * Without a matching item the target entity itself is aimed at, as long as it is enabled.
	 */
	protected void chooseTargetItem() {
		this.targetItem = null;
		if (this.target == null) {
			this.targetPoint = null;
			this.targetItem = null;
			return;
		}

		Array<Combatant> enemyItems = this.target.getItems();
		boolean shipAlive = this.target.isEnabled();
		if (enemyItems != null) {
			// The strategy's priority is the starting choice; Hull on a disabled ship becomes
			// Random, since a disabled hull yields no aim point below.
			this.priority = this.strategy.attackPriority;
			if (!shipAlive && this.priority == AttackPriority.Hull) {
				this.priority = AttackPriority.Random;
			}

			if (this.priority == AttackPriority.Random) {
				// attackPriorities is static and shared by every turret, so it is cleared before
				// each use and only read within this call.
				AbstractTurret.attackPriorities.clear();
				boolean turrets = false;
				boolean hangars = false;
				boolean shields = false;

				// Each live item counts toward one category only, checked in the order Turrets,
				// Hangars, Shields.
				for (Combatant item : enemyItems) {
					if (!item.isDead()) {
						if (item.canTarget(AttackPriority.Turrets)) {
							turrets = true;
						} else if (item.canTarget(AttackPriority.Hangars)) {
							hangars = true;
						} else if (item.canTarget(AttackPriority.Shields)) {
							shields = true;
						}
					}
				}

				if (hangars) {
					AbstractTurret.attackPriorities.add(AttackPriority.Hangars);
				}

				if (shields) {
					AbstractTurret.attackPriorities.add(AttackPriority.Shields);
				}

				if (turrets) {
					AbstractTurret.attackPriorities.add(AttackPriority.Turrets);
				}

				if (AbstractTurret.attackPriorities.size == 0) {
					this.priority = AttackPriority.Hull;
				} else {
					// Picks uniformly among the categories present, not weighted by item count:
					// one hangar and five turrets give each category a one-in-two chance.
					this.priority = AbstractTurret.attackPriorities.get(BaseGame.random.nextInt(AbstractTurret.attackPriorities.size));
				}
			}

			// The first live item in list order that matches the priority wins, and its position
			// becomes the aim point.
			for (Combatant enemyItem : enemyItems) {
				if (enemyItem.isDead()) {
					continue;
				}

				if (enemyItem.canTarget(this.priority)) {
					this.targetPoint = enemyItem.getPosition();
					this.targetItem = enemyItem;
					return;
				}
			}

			// No live item matched, so the entity itself is aimed at, or nothing if it is
			// disabled.
			this.priority = AttackPriority.Hull;

			if (shipAlive) {
				this.targetPoint = this.target.getPosition();
			} else {
				this.targetPoint = null;
			}
			this.targetItem = null;
		} else {
			// An entity with no item list is aimed at directly, and dropped as a target altogether
			// when disabled.
			this.targetPoint = this.target.getPosition();
			this.priority = AttackPriority.Hull;
			this.targetItem = null;
			if (!shipAlive) {
				this.target = null;
				this.targetPoint = null;
			}
		}
	}

	/**
	 * Turns the turret back to its resting angle when there is no target.
	 */
	private void idleRotate(float dt) {
		this.turnToward(this.baseAngle + this.angleOffset, dt);
	}

	/**
	 * Updates our turret-relative angle to slew the turret correctly.
	 */
	private void aimAt(float dt) {
		// Difference between the target direction and our angle, within one turn
		float delta = Angles.angleDelta(Angles.angleTo(this.position, this.targetPoint), this.angle) % 360;

		// Over 180, and we turn the wrong way.
		if (delta > 180) {
			delta -= 360;
		}

		// Under -180, and we turn the wrong way.
		if (delta < -180) {
			delta += 360;
		}

		// With delta now between -180 and 180 (a raw 270 becomes -90), rangeAngle is the resting
		// direction the firing arc is centred on.
		float rangeAngle = this.baseAngle + this.angleOffset;
		float aimFrom = this.angle;
		// Outside the firing arc we turn back toward the resting angle
		float aimAngle = rangeAngle;

		// First check whether the target lies within our firing arc
		this.aligned = Math.abs(rangeAngle - (aimFrom + delta)) < this.aimTolerance;

		// Example: resting 90, angle 90, delta 30 and tolerance 20 give |90 - 120| = 30, outside
		// the arc, so aimAngle stays at rest and aligned stays false.
		if (this.aligned) {
			if (this.tracking) {
				// The adjusted delta is the one the 10 degree alignment test below checks.
				delta += this.updateAimAdjust();
			}

			aimAngle = aimFrom + delta;
			// Now check if we're aiming at the enemy
			if (Math.abs(delta) < 10) {
				this.aligned = true;
			} else {
				this.aligned = false;
			}
		}

		this.turnToward(aimAngle, dt);
	}

	/**
	 * Slew the turret angle towards a new direction.
	 */
	private void turnToward(float angleTo, float dt) {
		float delta = angleTo - this.angle;

		// Beyond 350 degrees either way, angle is shifted by a full turn first so the turret turns
		// the short way.
		if (delta > 350) {
			this.angle += 360;
			delta = angleTo - this.angle;
		} else if (delta < -350) {
			this.angle -= 360;
			delta = angleTo - this.angle;
		}

		// Turn speed is proportional to the remaining difference and capped by maxTurnStep: delta
		// 20 at dt 0.016 gives 16, clamped to 3; delta 2 gives 1.6, so the turret eases in near
		// its aim.
		float maxTurn = 50 * (delta * dt);

		if (maxTurn > this.maxTurnStep) {
			maxTurn = this.maxTurnStep;
		} else if (maxTurn < -this.maxTurnStep) {
			maxTurn = -this.maxTurnStep;
		}

		this.angle += maxTurn;
	}

	/**
	 * Moves the 'aim point' off the center of the enemy component,
	 * scaled by distance and limited to maxAim.
	 */
	private float updateAimAdjust() {
		if (this.target == null) {
			return 0;
		}

		Mover targetBehavior = this.target.getBehavior();
		float distance = this.targetPoint.dst(this.position);
		// Distance scales the adjustment from 0 up to full strength at 2500 or more, e.g. 1250
		// gives 0.5.
		float scale = distance / 2500;
		if (scale > 1.0f) {
			scale = 1.0f;
		}

		// Angle toward the target point shifted by the target mover's width and height, measured
		// from the current angle and wrapped as in aimAt.
		Angles.scratch.x = this.targetPoint.x + targetBehavior.getWidth();
		Angles.scratch.y = this.targetPoint.y + targetBehavior.getHeight();
		this.aimAdjust = Angles.angleDelta(Angles.angleTo(this.position, Angles.scratch), this.angle) % 360;

		// Over 180, and we turn the wrong way.
		if (this.aimAdjust > 180) {
			this.aimAdjust -= 360;
		}

		// Under -180, and we turn the wrong way.
		if (this.aimAdjust < -180) {
			this.aimAdjust += 360;
		}
		// Doubled and scaled, then clamped: a 6 degree difference at scale 0.5 gives 6; 20 at full
		// scale gives 40, cut to maxAim (15 by default).
		this.aimAdjust *= 2f * scale;

		if (this.aimAdjust > this.maxAim) {
			this.aimAdjust = this.maxAim;
		}
		if (this.aimAdjust < -this.maxAim) {
			this.aimAdjust = -this.maxAim;
		}

		// Offsets follow the same distance scale and are read through getOffsetX and getOffsetY.
		this.offsetX = targetBehavior.getWidth() * scale;
		this.offsetY = targetBehavior.getHeight() * scale;
		return this.aimAdjust;
	}

	@Override
	public float getAngle() {
		// Reports the resting direction, not the live slewed angle.
		return this.baseAngle + this.angleOffset;
	}

	public void setBaseReload(float time) {
		this.baseReload = time;
		this.updateReload();
	}

	public void setAimTolerance(float angle) {
		this.aimTolerance = angle;
	}

	@Override
	protected void saveExtra(XmlNode node) {
		super.saveExtra(node);
		// Keys pair with loadState; aimTolerance is stored as an int, so 12.5 loads back as 12.
		node.put("an", (int) this.aimTolerance);
		node.put("sho", this.baseReload);
		node.put("da", this.baseDamage);
		node.put("ran", this.range);
	}

	@Override
	public void loadState(XmlNode node) {
		super.loadState(node);
		this.aimTolerance = node.get("an", (int) this.aimTolerance);
		// Missing keys keep current values; a missing damage key falls back to the derived damage
		// field.
		this.baseDamage = node.get("da", this.damage);
		this.baseReload = node.get("sho", this.baseReload);

		this.range = node.get("ran", this.range);
		this.setRange(this.range);
	}

	public BattleEntity getTarget() {
		return this.target;
	}

	/**
	 * The point and item are used as given, without range or faction checks, and chooseTargetItem
	 * is not run.
	 */
	public void setTarget(BattleEntity target, Vector2 point, Combatant targetItem) {
		this.target = target;
		this.targetPoint = point;
		this.targetItem = targetItem;
		this.autoAcquire = false;
	}

	public void setSide2(Side side) {
		this.side = side;
		this.target = null;
		this.targetPoint = null;
		this.targetItem = null;
	}

	public boolean isTracking() {
		return this.tracking;
	}

	public float getOffsetX() {
		return this.offsetX;
	}

	public float getOffsetY() {
		return this.offsetY;
	}

	public void setTracking(boolean value) {
		this.tracking = value;
	}

	public void setMaxAim(float adjust) {
		this.maxAim = adjust;
	}

	public void setPreferredTarget(BattleEntity newTarget) {
		this.target = newTarget;
		// chooseTargetItem runs before preferredTarget is stored, so target and aim point switch
		// at once; findTarget later keeps this target only while it stays valid.
		this.chooseTargetItem();
		this.preferredTarget = newTarget;
	}

	/**
	 * Called by advance only after reload and alignment; the cooldown is reset after it returns
	 * whether or not anything was spawned.
	 */
	protected abstract void fire();
}
