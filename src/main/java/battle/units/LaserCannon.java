/*
 * A beam turret that runs its whole beam inside setSpeed: it sweeps from a muzzle point
 * spriteLength ahead of the turret and either damages the hit target or draws a faint beam at full
 * range. fire() opens a 0.4 s window in beamWidth, and a charge meter that drains while firing
 * locks the beam out once it drops below zero. Here the cooldown field holds the beam sprite's
 * height and is used as the unit length for beamScale.
 */
package battle.units;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.display.ScreenView;
import effects2.CircleBody;
import geometry.VectorMath;

public final class LaserCannon extends AimingTurret {
	/**
	 * spriteLength is the muzzle offset passed to the constructor, beamWidth is the time left in
	 * the firing window, and beamAlpha is the value passed to drawFrameTinted.
	 */
	protected float spriteLength, cooldown, beamEndX, beamEndY, beamScale, beamWidth, chargeTimer, beamAlpha;
	protected SpriteAnimation beamSprite;
	protected boolean firing;
	private float heatTimer;
	private int hitCounter;
	protected final Color beamColor;
	protected boolean charging;
	
	public LaserCannon(Ship owner, float spriteLength) {
		super(owner, 0);
		// The faction ordinal picks the beam sprite: 1 uses laser1, 4 uses laser3, 5 uses laser4,
		// and every other value uses laser2.
		switch (owner.faction.ordinal()) {
		case 0: 
			beamSprite = GameApplication.engine.getAnimation("laser2");
			break;
		case 1: 
			beamSprite = GameApplication.engine.getAnimation("laser1");
			break;
		case 2: 
			beamSprite = GameApplication.engine.getAnimation("laser2");
			break;
		case 3: 
			beamSprite = GameApplication.engine.getAnimation("laser2");
			break;
		case 4: 
			beamSprite = GameApplication.engine.getAnimation("laser3");
			break;
		case 5: 
			beamSprite = GameApplication.engine.getAnimation("laser4");
			break;
		default:
			beamSprite = GameApplication.engine.getAnimation("laser2");
		}
		retargetInterval = 0;
		fastTurn = false;
		maxTurn = 50;
		setDamage(1);
		aimTolerance = 10.0f;
		setCooldown(0.2f);
		// Stores the sprite height, which divides the beam length to give beamScale.
		cooldown = beamSprite.getHeight();
		this.spriteLength = spriteLength;
		beamColor = new Color(Color.WHITE);
		beamAlpha = 0.3f;
		setRange(1000);
		useLead = false;
	}

	@Override
	public final void draw(ScreenView screen) {
		if (firing) {
			screen.drawFrameTinted(beamSprite, 0, beamColor, beamEndX, beamEndY, beamAlpha, beamScale, heading + 90.0f);
		}
	}

	@Override
	public final void setSpeed(float sec) {
		super.setSpeed(sec);

		// The meter refills 20 per second and fireBeam's drain is 35 per second, so firing nets
		// -15 per second: from 50 it goes below zero in about 3.3 s, and refilling past 50 takes
		// about 2.5 s.
		chargeTimer += sec * 20.0f;
		if (chargeTimer > 50.0f) {
			chargeTimer = 50.0f;
			charging = false;
		}

		if (chargeTimer < 0.0f) charging = true;

		// Reset every tick, so draw shows the beam only on ticks that swept.
		firing = false;

		// Pinning beamWidth negative while charging makes the beamWidth > 0 test fail, so there is
		// no sweep.
		if (charging)beamWidth = -1.0f;
		beamWidth -= sec;
		if (targetPos != null) {
			float distance = targetPos.dst2(position);
			if (distance > rangeSq) {
				firing = false;
			} else if (beamWidth > 0) {
				firing = true;
				chargeTimer -= sec * 35.0f;
				Vector2 tmp = VectorMath.scratch;
				tmp.x = position.x;
				tmp.y = position.y;
				// The shared scratch vector is moved to the muzzle, and its coordinates are copied
				// into locals before the sweep.
				VectorMath.moveForward(tmp, heading, spriteLength);

				float tmpX = VectorMath.scratch.x;
				float tmpY = VectorMath.scratch.y;

				CircleBody hitTarget = BaseStationScreen.stationData.sweepTargets(tmpX, tmpY, heading, range, ship, priority);
				if (hitTarget.active) {
					// The sound plays only on a hit.
					GameSound.Laser.play();

					float distToHit = hitTarget.edgeDistance();
					// A negative edge distance is treated as 5, so the beam always reaches at
					// least 5 units past the muzzle.
					if (distToHit < 0) distToHit = 5;

					float hitX = 0, hitY = 0;
					if (distToHit > 0) {
						hitX = MathUtils.cosDeg(heading) * distToHit;
						hitY = MathUtils.sinDeg(heading) * distToHit;
					}
					beamEndX = tmpX + hitX * 0.5f;
					beamEndY = tmpY + hitY * 0.5f;
					hitX = tmpX + hitX;
					hitY = tmpY + hitY;

					hitCounter++;
					// Damage builds up every frame and is dealt on every sixth hit
					float accumulated = heatTimer += getDamage() * 60.0f * sec;

					if (hitCounter > 5) {
						hitCounter = 0;
						heatTimer = 0;
						hitTarget.owner.applyDamage(hitX, hitY, (int) accumulated, priority);
					}
					// Example: distance 300 with a sprite height of 60 gives a scale of 5.
					beamScale = distToHit / cooldown;
					// Example: distance 300 at range 1000 gives an alpha of 0.7. A negative result
					// becomes 0.1.
					beamColor.a = 1.0f - distToHit / range;
					if (beamColor.a < 0) beamColor.a = 0.1f;
					BaseStationScreen.fromSlot.spawnShipSparks(hitX, hitY, 2, ship.faction);					
				} else {
					float w = range;
					float hitX = MathUtils.cosDeg(heading) * w;
					float hitY = MathUtils.sinDeg(heading) * w;
					beamEndX = tmpX + hitX * 0.5f;
					beamEndY = tmpY + hitY * 0.5f;
					beamScale = w / cooldown;
					beamColor.a = 0.1f;
				}
			}
		} else {
			firing = false;
		}

		// This adjusts the alpha that the hit or miss branch just set: the beam fades in for the
		// first 0.2 s of the window and fades out after that.
		if (beamWidth > 0.2f) {
			beamColor.a += sec * 4.0f;
		} else {
			beamColor.a -= sec * 6.0f;
		}

		if (beamColor.a < 0) beamColor.a = 0;
		if (beamColor.a > 1) beamColor.a = 1;
	}


	@Override
	protected final void fire() {
		beamColor.a = 0.5f;
		beamWidth = 0.4f;
	}

	@Override
	public final Item getItem() {
		return Item.Laser;
	}

	@Override
	public final void applyLevel(int level) {}


	@Override
	protected final int getLeadSpeed() {
		return 20000000;
	}

	@Override
	public final boolean canTarget(TargetStrategy.AttackPriority priority) {
		// No attack priority can select this turret as a target.
		return false;
	}
	
	public final void setBeamAlpha(float alpha) {
		this.beamAlpha = alpha;
	}

}
