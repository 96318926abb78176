/*
 * A continuous beam turret. fire() opens a firing window of about 0.4 s by setting cooldown, and
 * while that window is open and the target is in range, each setSpeed tick calls fireBeam.
 * fireBeam finds a muzzle point, sweeps along the heading, and passes the result to fireHit or
 * fireMiss, which place, stretch and tint the beam that draw later reads. A charge meter,
 * chargeTimer, drains while the beam fires and refills every tick. Once it falls below zero the
 * turret stays locked out until the meter climbs past 50.
 */
package battle.units;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Ship;
import com.lorvitro.battlestation.items.Item;
import animdata.SpriteAnimation;
import app.core2.GameApplication;
import app.display.ScreenView;
import effects2.CircleBody;
import geometry.VectorMath;

public class BeamLaser extends TurretBase2 {
    protected SpriteAnimation beamSprite, glowSprite;
    /**
     * spriteLength is the beam sprite's height. cooldown is the time left in the firing window,
     * and a positive value means the beam is on.
     */
    protected float spriteLength, cooldown;
    /**
     * The midpoint between the muzzle and the beam's end point, used as the sprite's draw
     * position.
     */
    protected float beamEndX;
    protected float beamEndY;
    protected float beamScale;
    /**
     * Despite its name, this is how far the muzzle point sits ahead of the turret along the
     * heading: half the glow sprite's width, or 0 for Race4.
     */
    protected float beamAlpha;
    /**
     * Passed to drawFrameTinted on each beam draw and changed only through setBeamAlpha.
     */
    private float beamAlphaBase = 0.3f;
    private float heatRate;
    protected boolean firing;
    /**
     * Damage built up since it was last applied to a target.
     */
    protected float heatTimer;
    protected int hitCounter;
    protected final Color beamColor;
    protected boolean charging;
    /**
     * The charge meter starts full at 50, which is also its upper clamp.
     */
    protected float chargeTimer;

    public BeamLaser(Ship owner) {
        super(owner);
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

        if (owner.faction == Side.Race4) {
            glowSprite = null;
            beamAlpha = 0;
        } else {
            glowSprite = Item.Laser.getSideAnimation(owner.faction);
            beamAlpha = glowSprite.getWidth() * 0.5f;
        }

        setDamage(2);
        aimTolerance = 10.0f;
        setCooldown(0.2f);
        // The beam is drawn along the sprite's height, so that height is the unit length for
        // beamScale.
        spriteLength = beamSprite.getHeight();
        beamColor = new Color(Color.WHITE);
        turnRate = 1.5f;
        setLevel(level);
        setRange(1000);
        useLead = false;
        heatRate = 15;
        chargeTimer = 50;
    }


    @Override
    public final void draw(ScreenView screen) {
        if (firing) {
            // The +90 turns the sprite's height axis onto the heading.
            screen.drawFrameTinted(beamSprite, 0, beamColor, beamEndX, beamEndY, beamAlphaBase, beamScale, heading + 90.0f);
        }

        if (glowSprite != null) {
            screen.drawFrameRotated(glowSprite, position.x, position.y, heading);
        }

    }

    @Override
    public void setSpeed(float delta) {
        super.setSpeed(delta);

        // At heatRate 15 the meter refills by 0.25 per tick at 60 fps. fireBeam drains 35 per
        // second, so firing nets -20 per second: from 50 it goes below zero in about 2.5 s, and
        // refilling past 50 then takes about 3.3 s.
        chargeTimer += heatRate * delta;
        if (chargeTimer > 50.0f) {
            chargeTimer = 50.0f;
            charging = false;
        }

        if (chargeTimer < 0.0f) charging = true;
        if (cooldown < 0) firing = false;

        // Pinning cooldown negative while charging makes the cooldown > 0 test below fail, and
        // firing is cleared on the next tick.
        if (charging) cooldown = -1.0f;
        cooldown -= delta;
        if (targetPos != null) {
            // Squared distance, compared with rangeSq, so no square root is needed.
            float distance = targetPos.dst2(position);
            if (distance > rangeSq) {
                firing = false;
            } else if (cooldown > 0) {
                fireBeam(delta);
            }
        } else
            firing = false;

        // This runs after fireHit or fireMiss have set alpha, so it adjusts their value: the beam
        // fades in for the first 0.2 s of the window and fades out after that.
        if (cooldown > 0.2f) beamColor.a += delta * 4.0f;
        else beamColor.a -= delta * 6.0f;

        if (beamColor.a < 0) {
            beamColor.a = 0;
        }

        if (beamColor.a > 1) {
            beamColor.a = 1;
        }
    }

    @Override
    protected final void fire() {
        // Only opens the window; the sweep itself happens in setSpeed.
        beamColor.a = 0.5f;
        cooldown = 0.4f;
    }

    protected void fireHit(CircleBody hitTarget, float tmpX, float tmpY, float sec) {
        float distToHit = hitTarget.edgeDistance();

        float hitX = 0, hitY = 0;
        // When the edge distance is zero or less, the offsets stay 0 and the hit point is the
        // muzzle itself.
        if (distToHit > 0) {
            hitX = MathUtils.cosDeg(heading) * distToHit;
            hitY = MathUtils.sinDeg(heading) * distToHit;
        }

        // Example: muzzle at (0,0), heading 0, distance 200 gives a beam midpoint of (100,0) and a
        // hit point of (200,0).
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
        // Example: distance 250 with a sprite height of 50 gives a scale of 5.
        beamScale = distToHit / spriteLength;
        BaseStationScreen.fromSlot.spawnShipSparks(hitX, hitY, 2, ship.faction);
        // Example: distance 250 at range 1000 gives an alpha of 0.75. A negative result becomes
        // 0.1.
        beamColor.a = 1.0f - distToHit / range;
        if (beamColor.a < 0) beamColor.a = 0.1f;

    }

    protected final void fireMiss(float tmpX, float tmpY, float sec) {
        // A miss draws a faint beam of the full range.
        float w = range;
        float hitX = MathUtils.cosDeg(heading) * w;
        float hitY = MathUtils.sinDeg(heading) * w;
        beamEndX = tmpX + hitX * 0.5f;
        beamEndY = tmpY + hitY * 0.5f;
        beamScale = w / spriteLength;
        beamColor.a = 0.1f;
    }

    protected void fireBeam(float delta) {
        chargeTimer -= delta * 35.0f;
        firing = true;
        GameSound.Laser.play();
        // The shared scratch vector is moved to the muzzle point, and its coordinates are copied
        // into locals before the sweep runs.
        Vector2 tmp = VectorMath.scratch;
        tmp.x = position.x;
        tmp.y = position.y;
        VectorMath.moveForward(tmp, heading, beamAlpha);

        float tmpX = VectorMath.scratch.x;
        float tmpY = VectorMath.scratch.y;

        CircleBody hitTarget = BaseStationScreen.stationData.sweepTargets(tmpX, tmpY, heading, range, ship, priority);
        if (hitTarget.active) {
            fireHit(hitTarget, tmpX, tmpY, delta);
        } else {
            fireMiss(tmpX, tmpY, delta);
        }
    }

    @Override
    public final Item getItem() {
        return Item.Laser;
    }

    @Override
    public final void applyLevel(int level) {
        // Example: level 7 gives (int)(2.33 + 1) = 3, and level 0 gives 1.
        setDamage((int) (level / 3.0f + 1));
    }

    @Override
    protected final int getLeadSpeed() {
        return 2000000;
    }

    public final void setBeamAlpha(float alpha) {
        this.beamAlphaBase = alpha;
    }
}
