/*
 * A beam laser that drags fighter pilots in. On a ship not on Side.Blue, acquireTarget picks the
 * pilot nearest this laser from the station's effects. setSpeed then moves a bare snatcher ship
 * onto that pilot before the base aiming runs, and fireBeam aims the beam at the snatcher. Each
 * hit steers the pilot toward the beam's midpoint until the pilot is within 5 units, when the
 * camera focuses on it and the target is dropped. On a Blue ship the laser never targets and never
 * fires.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.FighterPilot;
import com.lorvitro.battlestation.entities.Ship;

import app.core2.GameApplication;
import effects2.CircleBody;
import fi.braretec.utils.XmlElement;
import geometry.VectorMath;
import battle.units.AimingTurret;
import battle.units.BeamLaser;

public final class TractorLaser extends BeamLaser {

    /**
     * The pilot being pulled. It is null when none is found or after a capture, and a null target
     * stops fireBeam.
     */
    private FighterPilot target;
    /**
     * The ship the beam aims at; setSpeed keeps it on the pilot's position.
     */
    private Ship snatcher;

    public TractorLaser(Ship ship) {
        super(ship);

        snatcher = new Ship("fighterpilot", Side.Blue) {
            // Bare ship that only marks the beam's end: no primary target, level 0, and its
            // destruction does nothing.
            @Override
            public AimingTurret getPrimaryTarget() {
                return null;
            }

            @Override
            protected void onDestroyed() {
            }

            @Override
            public int getLevel() {
                return 0;
            }
        };

        // Non-Blue lasers swap in the turret glow and set beamAlpha to half its width, e.g. 16 for
        // a sprite 32 wide; fireBeam starts the beam that far ahead of position.
        if (ship.faction != Side.Blue) {
            glowSprite = GameApplication.engine.getAnimation("turret");
            beamAlpha = glowSprite.getWidth() / 2.0F;
        }

        beamSprite = GameApplication.engine.getAnimation("tractorLaser");
        setBeamAlpha(0.2f);
    }

    @Override
    protected void saveExtra(XmlElement root) {
        super.saveExtra(root);
        // Tags this turret's saved element with ex = snatch after the base fields are written.
        root.setAttribute("ex", "snatch");
    }

    @Override
    protected void acquireTarget() {
        if (ship.faction == Side.Blue) return;

        targetShip = snatcher;
        snatcher.setHealth(100);
        targetPos = targetShip.getPosition();
        // Every effect in the list is cast to FighterPilot. Comparing squared distances gives the
        // same order without a square root.
        Array targets = BaseStationScreen.stationData.getEffects();
        int tnum = targets.size;
        if (tnum == 0) {
            target = null;
        } else {
            // Pick the pilot closest to this laser
            FighterPilot target = (FighterPilot) targets.first();
            Vector2 sp = this.position;
            float dist = sp.dst2(target.getPosition());
            float newDist;

            for (int i = 1; i < tnum; i++) {
                FighterPilot next = (FighterPilot) targets.get(i);
                newDist = sp.dst2(next.getPosition());
                if (newDist < dist) {
                    target = next;
                    dist = newDist;
                }
            }
            this.target = target;
        }
    }

    @Override
    public void setSpeed(float ms) {
        if (ship.faction == Side.Blue) {
            firing = false;
            return;
        }

        // Moving the snatcher before super.setSpeed makes the base aiming use the pilot's current
        // spot.
        if (this.target != null) {
            snatcher.setPosition(target.getX(), target.getY());
        }

        super.setSpeed(ms);
    }

    /**
     * Reached only from fireBeam after its null check, since target is used here without one.
     */
    @Override
    protected void fireHit(CircleBody contact, float x, float y, float delta) {
        GameSound.Laser.play();
        // cx and cy run along heading for the contact's edge distance. The drawn beam ends halfway
        // there, and the sprite stretches by dist / spriteLength, so 40 over a sprite 20 long
        // doubles it.
        float dist = contact.edgeDistance();

        float cx = MathUtils.cosDeg(heading) * dist;
        float cy = MathUtils.sinDeg(heading) * dist;

        beamEndX = x + (cx * 0.5f);
        beamEndY = y + (cy * 0.5f);

        float ex = x + cx;
        float ey = y + cy;

        beamScale = dist / spriteLength;
        beamColor.a = 0.2f;

        // Each hit steers the pilot toward the beam's halfway point, and the returned vector is
        // where the dust aims.
        Vector2 end = target.getPilot().steerTowards(beamEndX, beamEndY, delta, false);

        // Dust appears on about half the hits, from the far end toward that vector.
        if (GameApplication.random.nextBoolean()) {
            BaseStationScreen.fromSlot.spawnDust(ex, ey, end.x, end.y);
        }

        // The pilot has been pulled in close enough to be captured
        if (Math.abs(dist) < 5f) {
            target.focusCamera();

            // Clearing target makes the next fireBeam stop firing until acquireTarget finds
            // another pilot.
            targetShip = null;
            targetPos = null;
            target = null;
        }
    }

    @Override
    protected void fireBeam(float delta) {
        // Heat drops by 35 per second of delta on each call, even with no target.
        heatTimer -= 35f * delta;

        if (target == null) {
            firing = false;
            return;
        }

        firing = true;
        GameSound.Laser.play();
        // The start point is copied out of the shared scratch vector into x and y before aimAt
        // runs.
        Vector2 end = VectorMath.scratch;
        end.x = position.x;
        end.y = position.y;

        VectorMath.moveForward(end, heading, beamAlpha);

        float x = end.x;
        float y = end.y;

        // The snatcher and its shape are passed as the aim target. An inactive contact means
        // nothing was struck, and the call goes to fireMiss.
        CircleBody contact = BaseStationScreen.stationData.aimAt(x, y, heading, range, snatcher, snatcher.getShape());

        if (!contact.active) {
            fireMiss(x, y, delta);
        } else {
            fireHit(contact, x, y, delta);
        }
    }

}
