/*
 * Repair beam that targets damaged ships of its own faction instead of enemies. acquireTarget asks
 * the station for a damaged ship, and chooseTargetPoint narrows that to a weak module when one
 * exists; setSpeed drops the target once it is repaired. fireBeam casts toward the target and
 * hands a hit to fireHit, which draws the beam. On same-faction hits, fireHit banks damage into
 * repairs that are paid out every sixth hit.
 */
package app.building;

import app.geom.Shape;
import battle.units.BeamLaser;
import battle.units.Combatant;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.entities.Ship;
import effects2.CircleBody;
import fi.braretec.utils.XmlElement;
import geometry.VectorMath;

public final class FixerUnit extends BeamLaser {
    @Override
    protected final void saveExtra(XmlElement xmlelement) {
        super.saveExtra(xmlelement);
        xmlelement.setAttribute("ex", "fixer");
    }

    @Override
    protected final void acquireTarget() {
        targetShip = BaseStationScreen.stationData.findDamagedTarget(this, ship.faction);
        chooseTargetPoint();
    }

    @Override
    protected final void chooseTargetPoint() {
        targetPos = null;
        targetUnit = null;
        if (targetShip != null) {
            targetPos = targetShip.getPosition();
            Array modules = targetShip.getModules();
            // Prefer the first damaged module over the ship itself.
            for (int i = 0; i < modules.size; i++) {
                Combatant combatant = (Combatant) modules.get(i);
                // Modules below 90 health are picked, but setSpeed only releases one at 100, so a
                // module at 90 to 99 stays targeted until it is fully repaired.
                if (combatant.getHealth() < 90) {
                    targetUnit = combatant;
                    targetPos = targetUnit.getPosition();
                    break;
                }
            }

        }
    }

    @Override
    public final void setSpeed(float delta) {
        super.setSpeed(delta);
        if (targetShip != null)
            if (targetUnit != null) {
                if (targetUnit.getHealth() >= 100) {
                    targetShip = null;
                    targetPos = null;
                    targetUnit = null;
                }
            } else
            if (targetShip.getHealth() >= targetShip.getMaxHealth()) {
                targetShip = null;
                targetPos = null;
                targetUnit = null;
            }
    }

    @Override
    protected final void fireHit(CircleBody body, float x, float y, float delta) {
        GameSound.Laser.play();
        float distance = body.edgeDistance();
        float dx = MathUtils.cos(heading) * distance;
        float dy = MathUtils.sin(heading) * distance;
        beamEndX = x + dx * 0.5F;
        beamEndY = y + dy * 0.5F;
        BaseStationScreen.fromSlot.spawnShipSparks(x + dx, y + dy, 2, ship.faction);
        beamScale = distance / spriteLength;
        // The beam fades with distance: distance 150 at range 300 gives alpha 0.5. Past range the
        // alpha is set to 0.1.
        beamColor.a = 1.0F - distance / range;
        if (beamColor.a < 0.0F)
            beamColor.a = 0.1F;
        // Beams still draw on other factions' bodies, but only own-faction hits build up repair.
        if (body.owner.faction != ship.faction)
            return;
        hitCounter++;
        heatTimer += getDamage() * 60F * delta;
        // Repairs are applied in batches every few hits.
        if (hitCounter > 5) {
            // With damage 2 and delta 1/60 each hit adds 2, so the sixth hit pays out 12.
            int amount = (int) heatTimer;
            hitCounter = 0;
            heatTimer = 0.0F;
            // This compares references, so the ship heals only when getPosition returns the same
            // object stored as targetPos; otherwise the amount goes to the matching module through
            // setShield.
            if (body.owner.getPosition() == targetPos) {
                body.owner.heal(amount);
                return;
            }
            Array modules = body.owner.getModules();
            for (int i = 0; i < modules.size; i++) {
                Combatant combatant = (Combatant) modules.get(i);
                if (combatant == targetUnit)
                    combatant.setShield(amount);
            }

        }
    }

    @Override
    protected final void fireBeam(float delta) {
        Vector2 origin = VectorMath.scratch;
        origin.x = position.x;
        origin.y = position.y;
        VectorMath.moveForward(origin, heading, beamAlpha);
        // start points to the same scratch vector as origin, so x and y are the point beamAlpha
        // ahead of the unit.
        Vector2 start = VectorMath.scratch;
        float x = start.x;
        float y = start.y;
        Shape shape;
        // targetShip must be non-null here whenever no module is targeted.
        if (targetUnit != null)
            shape = targetUnit.getController();
        else
            shape = targetShip.getShape();
        CircleBody hit = BaseStationScreen.stationData.aimAt(x, y, heading, range, targetShip, shape);
        if (hit.active) {
            chargeTimer -= 35F * delta;
            firing = true;
            fireHit(hit, x, y, delta);
        } else {
            firing = false;
        }
    }

    @Override
    public final String getName() {
        return "Fixer";
    }

    public FixerUnit(Ship ship) {
        super(ship);
    }
}
