/*
 * Beam weapon on the shared turret loop: fire() spawns nothing but opens a 0.4 s beam window, and
 * each advance traces the beam while that window is open and the aim point is in range. Every
 * traced frame damages the collider returned by Fleet.traceBeam, so damage is dealt per frame
 * rather than per shot. Heat rises 20 per second and falls a net 15 per second while the beam is
 * on; draining below zero starts cooling, which blocks the beam until heat climbs back to its cap
 * of 50, about 2.5 s. draw shows the beam only while active, using geometry from setBeamEnd or
 * hitTarget.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.managers.Collider;
import com.lorvitro.battlestation.Effects;
import com.lorvitro.battlestation.Fleet;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.math.Angles;

public class LaserTurret extends AbstractTurret {

	protected final Color beamColor;
	protected float beamStartX, beamStartY, beamLength;

	protected Animation beamSprite;
	protected float spriteLength, beamWidth;

	protected float heat, thickness, fireCooldown;
	protected boolean cooling, beamActive;

	public LaserTurret(BattleEntity owner, float dmg) {
		super(owner, 0);

		switch (owner.faction) {
			case Blue:
				this.beamSprite = Library.loadAnimation("laser1", false);
				break;
			case Red:
				this.beamSprite = Library.loadAnimation("laser2", false);
				break;
			case Race1:
				this.beamSprite = Library.loadAnimation("laser2", false);
				break;
			case Race2:
				this.beamSprite = Library.loadAnimation("laser2", false);
				break;
			case Race3:
				this.beamSprite = Library.loadAnimation("laser3", false);
				break;
			case Race4:
				this.beamSprite = Library.loadAnimation("laser4", false);
				break;
			default:
				this.beamSprite = Library.loadAnimation("laser2", false);
				break;
		}

		this.setBaseDamage(1);
		this.setAimTolerance(10f);
		this.setBaseReload(0.20f);

		this.spriteLength = this.beamSprite.getFrameX(0);
		// The dmg argument is kept as beamWidth and passed to Angles.moveByAngle to offset the
		// beam start along the turret angle; base damage is fixed at 1.
		this.beamWidth = dmg;
		this.beamColor = new Color(Color.WHITE);
		this.thickness = 0.3f;
		this.setRange(1000);
		this.tracking = false;
	}

	public void setThickness(float value) {
		this.thickness = value;
	}

	@Override
	public void draw(Scene g) {
		if (this.beamActive) {
			g.drawRegionTinted(this.beamSprite,
					0,
					this.beamColor,
					this.beamStartX,
					this.beamStartY,
					this.thickness,
					this.beamLength,
					90 + this.angle);
		}
	}

	@Override
	public void advance(float dt) {
		super.advance(dt);

		this.heat += 20 * dt;
		if (this.heat > 50) {
			this.heat = 50;
			this.cooling = false;
		}
		if (this.heat < 0) {
			this.cooling = true;
		}
		this.beamActive = false;

		// Cooling forces the window shut every frame, overriding any fire() made during
		// super.advance, until heat reaches 50 again.
		if (this.cooling) {
			this.fireCooldown = -1f;
		}
		this.fireCooldown -= dt;

		if (this.targetPoint != null) {
			float distance = this.targetPoint.dst2(this.position);
			// Out of range the window keeps running down but no beam is traced.
			if (distance > this.rangeSquared) {
				this.beamActive = false;
			} else if (this.fireCooldown > 0f) {
				this.beamActive = true;
				this.heat -= 35 * dt;

				// Trace to a potential target
				Angles.scratch.x = this.position.x;
				Angles.scratch.y = this.position.y;
				Angles.moveByAngle(Angles.scratch, this.angle, false, this.beamWidth);
				float startX = Angles.scratch.x;
				float startY = Angles.scratch.y;
				Collider collider = Fleet.traceBeam(startX, startY, this.angle, this.range, this.owner, this.priority);

				// A visible collider counts as a hit; otherwise the beam is laid out to full
				// range.
				if (collider.visible) {
					this.hitTarget(collider, startX, startY, dt);
				} else {
					this.setBeamEnd(startX, startY, dt);
				}
			}
		} else {
			this.beamActive = false;
		}

		// Alpha rises while more than 0.2 s of the window remains and fades after, clamped to
		// 0..1; this runs after hitTarget or setBeamEnd have set it.
		if (this.fireCooldown > 0.2f) {
			this.beamColor.a += 4f * dt;
		} else {
			this.beamColor.a -= 6f * dt;
		}

		if (this.beamColor.a < 0) {
			this.beamColor.a = 0;
		}
		if (this.beamColor.a > 1.0f) {
			this.beamColor.a = 1.0f;
		}
	}

	protected void setBeamEnd(float xStart, float yStart, float dt) {
		// Miss, draw out full range
		float dx = (this.range * MathUtils.cosDeg(this.angle));
		float dy = (this.range * MathUtils.sinDeg(this.angle));

		// The stored start is the beam's midpoint, half the full-range vector out, and length is
		// in sprite lengths: range 1000 over a 50-unit sprite gives 20.
		this.beamStartX = xStart + dx * 0.5f;
		this.beamStartY = yStart + dy * 0.5f;
		this.beamLength = this.range / this.spriteLength;
		this.beamColor.a = 0.1f;
	}

	protected void hitTarget(Collider collider, float xStart, float yStart, float dt) {
		// Set beam size according to edge distance
		GameSound.Laser.play();

		float totalDistance = collider.distanceBetweenEdges();
		// An overlap reported as a negative edge distance is drawn as a 5-unit beam.
		if (totalDistance < 0) {
			totalDistance = 5;
		}

		float dx = 0;
		float dy = 0;
		if (totalDistance > 0) {
			dx = totalDistance * MathUtils.cosDeg(this.angle);
			dy = totalDistance * MathUtils.sinDeg(this.angle);
		}

		this.beamStartX = xStart + dx * 0.5f;
		this.beamStartY = yStart + dy * 0.5f;

		float endX = xStart + dx;
		float endY = yStart + dy;
		// With base damage 1, the truncated damage stays 1 until bonus plus tier reach 100.
		collider.target.applyDamage(endX, endY, this.damage, this.priority);

		this.beamLength = totalDistance / this.spriteLength;
		// Alpha falls with distance: a hit at 250 of 1000 range gives 0.75.
		this.beamColor.a = 1.0f - (totalDistance / this.range);
		if (this.beamColor.a < 0) {
			this.beamColor.a = 0.1f;
		}

		Effects.spawnHitEffect(endX, endY, 2, this.owner.faction);
	}

	@Override
	public boolean canTarget(AttackPriority component) {
		// Enemy turrets never select a laser by attack priority, not even Hull.
		return false;
	}

	@Override
	public Item getItem() {
		return Item.Laser;
	}

	@Override
	public void setLevel(int value) {}

	@Override
	protected void fire() {
		// Advance calls this every 0.2 s reload while aligned, inside the 0.4 s window, so a held
		// aim keeps the beam open.
		this.beamColor.a = 0.5f;
		this.fireCooldown = 0.4f;
	}
}
