/*
 * Beam turret that drags the nearest fleet fighter toward its beam, and only works when its owner
 * is not on the Blue side. findTarget points the base turret at a private PilotSnatcher entity and
 * stores the closest fighter in target3. advance then sends that pilot to target3's position
 * before the base logic runs. aimAt raycasts a beam, and on a hit beamToTarget steers target3
 * toward the beam centre. Once the hit distance falls below 5, target3 is reactivated and every
 * target is cleared, so a new fighter is chosen.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;
import com.lorvitro.battlestation.entities.Steering;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.managers.Collider;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Library;
import fi.braretec.framework.math.Angles;
import fi.braretec.utils.XmlNode;

public class SnatchBeamTurret extends LaserTurret2 {

    /**
     * The entity the base turret aims at. advance keeps moving it to the captured fighter, and its
     * death drops the capture.
     */
    private BattleEntity pilot;
    /**
     * The fighter being captured. It is null when the fleet has none, after a capture completes,
     * or after the pilot entity dies.
     */
    private Fighter2 target3;

    public SnatchBeamTurret(BattleEntity attached) {
        super(attached);
        pilot = new PilotSnatcher("fighterpilot", Side.Blue);
        // Non-Blue turrets use the turret animation for the beam, and the beam start is offset by
        // half of its frame 0 Y value.
        if(attached.faction != Side.Blue){
            beamSprite = Library.loadAnimation("turret", false);
            beamOffset = beamSprite.getFrameY(0) / 2;
        }
        laserEffect = Library.loadAnimation("tractorLaser", false);

        idleRotate(0.2f);
    }

    @Override
    protected void findTarget() {
        // Blue-owned turrets never pick a target. Otherwise the pilot is set as the target with
        // its health reset to 100, and target3 becomes the nearest fighter, or null if the fleet
        // list is empty.
        if (owner.faction != Side.Blue){
            target = pilot;
            pilot.setHealth(100);
            targetPoint = target.getPosition();
            Array<Fighter2> fighters = PlayScreen.Fleet.getFighters();
            if (fighters.size == 0) {
                target3 = null;
            } else {
                target3 = findClosest(fighters);
            }
        }
    }

    /**
     * Linear scan on squared distance, which orders the fighters the same as true distance without
     * a square root; ties keep the earlier fighter. The array must not be empty, because first()
     * is read before the loop.
     */
    private Fighter2 findClosest(Array<Fighter2> fighters) {
        int size = fighters.size;
        Fighter2 closest = fighters.first();
        float distance = position.dst2(closest.getPosition());
        for (int i = 1; i < size; i++) {
            Fighter2 fighter = fighters.get(i);
            float d = position.dst2(fighter.getPosition());
            if (d < distance) {
                closest = fighter;
                distance = d;
            }
        }
        return closest;
    }

    @Override
    public void advance(float delta) {
        // Blue owners skip the base advance entirely, so the turret stays idle and never fires.
        if(owner.faction == Side.Blue) firing = false;
        else {
            if (target3 != null) {
                pilot.setTarget(target3.getX(), target3.getY());
            }
            super.advance(delta);
        }
    }

    @Override
    protected void aimAt(float delta) {
        // Energy drains at 35 per second whether or not there is a fighter to beam; a 0.02 s frame
        // costs 0.7.
        energy -= 35 * delta;
        if (target3 == null) {
            firing = false;
            return;
        }
        firing = true;
        GameSound.Laser.play();

        float startX;
        float startY;
        // The beam starts at the turret position moved beamOffset along the current angle. The
        // result is copied out of the shared scratch vector right away.
        Angles.scratch.x = position.x;
        Angles.scratch.y = position.y;
        Angles.moveByAngle(Angles.scratch, angle, false, beamOffset);
        startX = Angles.scratch.x;
        startY = Angles.scratch.y;

        // The raycast runs from that start along the angle for the turret's range, with the owner,
        // the pilot and the pilot's body passed in. A visible hit goes to beamToTarget; otherwise
        // the beam is drawn to a point.
        Collider ray = PlayScreen.Fleet.raycast(startX, startY, angle, range, owner, pilot, pilot.getBody());
        if (ray.visible)
            beamToTarget(ray, startX, startY, delta);
        else
            beamToPoint(startX, startY, delta);
    }

    @Override
    protected void saveExtra(XmlNode root) {
        super.saveExtra(root);
        root.setString("ex", "snatch");
    }

    @Override
    protected void beamToTarget(Collider ray, float startX, float startY, float delta) {
        GameSound.Laser.play();
        // Example: with angle 0, start (100, 50) and an edge distance of 40, the beam centre is
        // (120, 50), the end is (140, 50), and beamScale is 40 / effectLength.
        float offset = ray.distanceBetweenEdges();
        float xx = MathUtils.cosDeg(angle) * offset;
        float yy = MathUtils.sinDeg(angle) * offset;
        beamX = startX + xx * 0.5f;
        beamY = startY + yy * 0.5f;
        float endX = startX + xx;
        float endY = startY + yy;
        beamScale = offset / effectLength;
        beamColor.a = 0.2f;
        // get movement type based on target fighter
        Steering movement = target3.getSteering();
        movement.onFinished();
        // snatch!
        Vector2 vector = movement.steerTowards(beamX, beamY, delta, false);
        // On about half of the frames a particle spawns at the beam end, moving with the steering
        // vector.
        if (BaseGame.random.nextBoolean()) PlayScreen.Effects.spawnParticle(endX, endY, vector.x, vector.y, 1f, owner.faction);
        // check if fighter is close enough
        if (Math.abs(offset) < 5) {
            // A gap under 5 units counts as a capture: the fighter is set active and all target
            // fields are cleared, so findTarget chooses again.
            target3.setActive(true);
            targetPoint = null;
            target = null;
            target3 = null;
        }
    }

    private class PilotSnatcher extends BattleEntity {

        PilotSnatcher(String spriteName, Side faction) {
            super(spriteName, faction);
        }

        @Override
        protected void onDeath() {
            // Losing the pilot entity clears the outer turret's capture and aim fields.
            target3 = null;
            targetPoint = null;
            target = null;
        }
    }
}
