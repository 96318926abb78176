/*
 * A beam turret whose beam stays on while a short firing window is open and energy lasts. The
 * constructor picks a laser animation and a body sprite by the owner's faction. fire() opens a 0.4
 * s window, and advance() refills energy, tracks overheating and counts the window down. While the
 * window is open and the target point is in range, aimAt() drains energy and casts a beam through
 * the entity manager. The beam is sized to the hit, where damage is applied, or to full range on a
 * miss. draw() reads the beam geometry and the tint alpha those steps leave behind.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.managers.Collider;
import fi.braretec.framework.assets.Animation;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.graphics.Scene;
import fi.braretec.framework.math.Angles;

public class LaserTurret2 extends Turret {
    /**
     * Seconds left in the firing window: fire() sets it to 0.4, advance() counts it down, and it
     * is pinned to -1 while overheated.
     */
    protected float beamTimer;
    protected boolean overheated, firing;
    protected final Color beamColor;
    private float coolingRate;
    protected Animation laserEffect, beamSprite;
    /**
     * energy starts at its cap of 50. It refills at coolingRate (15/s) and drains 35/s while
     * beaming, a net -20/s, so a full charge lasts about 2.5 s of continuous beam.
     */
    protected float effectLength, beamX, beamY, beamScale, beamOffset, energy;
    private float beamWidth = .3f;

    public LaserTurret2(BattleEntity owner) {
        super(owner);

        switch (owner.faction) {
            case Blue:
                laserEffect = Library.loadAnimation("laser1", false);
                break;
            case Red:
                laserEffect = Library.loadAnimation("laser2", false);
                break;
            case Race1:
                laserEffect = Library.loadAnimation("laser2", false);
                break;
            case Race2:
                laserEffect = Library.loadAnimation("laser2", false);
                break;
            case Race3:
                laserEffect = Library.loadAnimation("laser3", false);
                break;
            case Race4:
                laserEffect = Library.loadAnimation("laser4", false);
                break;
            default:
                laserEffect = Library.loadAnimation("laser2", false);
                break;
        }

        // Race4 has no body sprite, so draw() skips it and the beam starts at the turret centre.
        if (owner.faction == Side.Race4) {
            beamSprite = null;
            beamOffset = 0;
        } else {
            beamSprite = Item.Laser.getSprite(owner.faction);
            // The beam start is pushed this far along the aim angle in aimAt(): half of the
            // sprite's getFrameY(0).
            beamOffset = beamSprite.getFrameY(0) / 2;
        }

        setBaseDamage(2);
        setAimTolerance(10);
        setBaseReload(.2f);
        // Divisor for beamScale: a 1000-unit beam with an effectLength of 100 draws the effect
        // stretched 10 times.
        effectLength = laserEffect.getFrameX(0);
        beamColor = new Color(Color.WHITE);
        maxTurnStep = 1.5f;
        setAimTolerance(defaultValue);
        setRange(1000);
        tracking = false;
        coolingRate = 15;
        energy = 50;
    }

    // Sets the drawn width of the beam.
    public void idleRotate(final float width) {
        beamWidth = width;
    }

    @Override
    public void draw(final Scene spriteBatch) {
        // beamX/beamY are the beam's midpoint, as set by beamToPoint or beamToTarget. The effect
        // is stretched by beamScale and rotated by 90 + angle.
        if (firing) {
            spriteBatch.drawRegionTinted(laserEffect, 0, beamColor, beamX, beamY, beamWidth, beamScale, 90 + angle);
        }

        if (beamSprite != null)
            spriteBatch.drawRegionScaled(beamSprite, 0, position.x, position.y, angle);
    }

    @Override
    public void advance(final float dt) {
        super.advance(dt);
        // Overheating has hysteresis: it is set once energy drops below 0 and cleared only when
        // refilling passes the cap of 50. At 15/s, refilling from 0 takes about 3.3 s.
        energy += coolingRate * dt;
        if (energy > 50) {
            energy = 50;
            overheated = false;
        }
        if (energy < 0) {
            overheated = true;
        }
        // firing is cleared here only after the window has already run out on an earlier tick.
        if (beamTimer < 0) {
            firing = false;
        }
        // Pinning the timer below zero keeps beamTimer > 0 false, so aimAt() is not called until
        // overheating clears.
        if (overheated) {
            beamTimer = -1;
        }
        beamTimer -= dt;
        // The beam runs only with a target point within rangeSquared and an open window. Otherwise
        // firing is dropped at once.
        if (targetPoint != null) {
            if (targetPoint.dst2(position) > rangeSquared) {
                firing = false;
            } else {
                if (beamTimer > 0) {
                    aimAt(dt);
                }
            }
        } else {
            firing = false;
        }

        // Runs after aimAt() has set alpha from the beam length. Alpha then rises 4/s in the first
        // 0.2 s of the window and falls 6/s afterwards, and is clamped to 0..1 below.
        if (beamTimer > .2f) {
            beamColor.a += dt * 4;
        } else {
            beamColor.a -= dt * 6;
        }

        if (beamColor.a < 0)
            beamColor.a = 0;
        if (beamColor.a > 1)
            beamColor.a = 1;
    }

    protected void aimAt(final float dt) {
        // The drain is scaled by dt, so it is a per-second rate like the refill in advance().
        energy -= 35 * dt;
        firing = true;
        GameSound.Laser.play();
        // The start point is built in the shared Angles.scratch vector and copied into locals
        // before castBeam runs.
        Angles.scratch.x = position.x;
        Angles.scratch.y = position.y;
        Angles.moveByAngle(Angles.scratch, angle, false, beamOffset);
        final float beamStartX = Angles.scratch.x, beamStartY = Angles.scratch.y;

        // Casts from the offset start along angle up to range, passing owner and priority. The
        // returned collider's visible flag decides hit or miss.
        final Collider hit = PlayScreen.entityManager.castBeam(beamStartX, beamStartY, angle, range, owner, priority);

        if (hit.visible) {
            beamToTarget(hit, beamStartX, beamStartY, dt);
        } else {
            beamToPoint(beamStartX, beamStartY, dt);
        }
    }

    protected void beamToPoint(final float beamStartX, final float beamStartY, final float dt) {
        // On a miss the beam is drawn at full range with its midpoint at half range, and is left
        // faint at alpha 0.1.
        final float length = range;
        final float x = MathUtils.cosDeg(angle) * length, y = MathUtils.sinDeg(angle) * length;
        beamX = beamStartX + x * .5f;
        beamY = beamStartY + y * .5f;
        beamScale = length / effectLength;
        beamColor.a = 0.1f;
    }

    protected void beamToTarget(final Collider collider, final float beamStartX, final float beamStartY, final float dt) {
        // If the edge distance is 0 or less, the offsets stay zero, so the hit point and midpoint
        // both fall on the beam start.
        final float distance = collider.distanceBetweenEdges();
        float x = 0f, y = 0f;
        if (distance > 0) {
            x = MathUtils.cosDeg(angle) * distance;
            y = MathUtils.sinDeg(angle) * distance;
        }
        beamX = beamStartX + x * .5f;
        beamY = beamStartY + y * .5f;
        final float hitX = beamStartX + x, hitY = beamStartY + y;
        // Damage is applied at the beam's end point on every tick the beam is on.
        collider.target.applyDamage(hitX, hitY, damage, priority);
        beamScale = distance / effectLength;
        PlayScreen.projectileManager.spawnEffect(hitX, hitY, 2, owner.faction);
        // Alpha fades with distance: a hit at 250 of 1000 range gives 0.75. A hit beyond range
        // would go negative and is floored to 0.1.
        beamColor.a = 1 - distance / range;
        if (beamColor.a < 0)
            beamColor.a = 0.1f;
    }

    @Override
    public Item getItem() {
        return Item.Laser;
    }

    @Override
    protected void fire() {
        // Opens a 0.4 s window. Values above 0.2 count as the fade-in phase in advance().
        beamColor.a = 0.5f;
        beamTimer = .4f;
    }

    @Override
    public void setLevel(final int level) {
        // Truncated to an int: level 0 gives 1, level 3 gives 2, level 5 gives 2 (1 + 1.67), level
        // 6 gives 3.
        setBaseDamage((int) (1 + (level / 3f)));
    }

}
