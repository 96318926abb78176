/*
 * Beam turret that moves whatever its beam hits, in the direction set by the pull flag. Targets
 * come from the fleet's target search. On each frame of a hit, beamToTarget halts the target's
 * movement, steers it relative to the beam centre at a speed that falls as its size grows, and
 * reports the hit to the optional BeamCallback.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.LaserTurret2;
import com.lorvitro.battlestation.managers.Collider;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.assets.Library;
import fi.braretec.utils.XmlNode;

public class TractorBeamTurret extends LaserTurret2 {

    private final boolean pull;
    private final BeamCallback listener;

    public TractorBeamTurret(BattleEntity attached, boolean pull, BeamCallback listener) {
        super(attached);
        this.pull = pull;
        // Non-Blue turrets use the turret animation for the beam, offset by half of its frame 0 Y
        // value.
        if (attached.faction != Side.Blue) {
            beamSprite = Library.loadAnimation("turret", false);
            beamOffset = beamSprite.getFrameY(0) / 2;
        }
        this.listener = listener;
        laserEffect = Library.loadAnimation("tractorLaser", false);
    }

    @Override
    protected void findTarget() {
        target = PlayScreen.Fleet.findTargetFor(owner, this);
        chooseTargetItem();
    }

    @Override
    protected void saveExtra(XmlNode root) {
        super.saveExtra(root);
        root.setString("ex", "tractor");
    }

    @Override
    protected void beamToTarget(Collider ray, float startX, float startY, float delta) {
        GameSound.Laser.play();
        // The beam centre sits at half the edge distance along the angle, and beamScale stretches
        // the effect to cover that whole distance.
        float offset = ray.distanceBetweenEdges();
        float xx = MathUtils.cosDeg(angle) * offset;
        float yy = MathUtils.sinDeg(angle) * offset;
        beamX = startX + xx * 0.5f;
        beamY = startY + yy * 0.5f;
        float endX = startX + xx;
        float endY = startY + yy;
        beamScale = offset / effectLength;
        beamColor.a = 0.25f;
        // get movement type based on target fighter
        FighterSteering movement = ray.target.getMovement();
        movement.halt();
        // smaller targets are moved faster
        float speed = 100 / ray.target.getSize() * 80;
        Vector2 vector = movement.steerToward(beamX, beamY, delta, pull, speed);
        if (BaseGame.random.nextBoolean())
            PlayScreen.Effects.spawnParticle(endX, endY, vector.x, vector.y, 10f, owner.faction);
        // The callback receives the hit entity, this turret's position and the frame delta; a null
        // listener skips it.
        if (listener != null) listener.onHit(ray.target, position, delta);
    }
}
