package effects2;

import android.support.v4.app.Easing;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.BaseStationScreen;
import com.lorvitro.battlestation.TeamColors;
import com.lorvitro.battlestation.ai.Side;
import app.combat.TurretAim;
import effects.Particle;

/** Interpolates positions along a linear path and decays
 * opacity based on time. Missiles home in on their target.
 *
 */
final class HomingMotion extends LinearMotion {

    private final int mode;

    public HomingMotion(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void updateParticle(final float delta, final Particle p) {
        // Mode 0 decays like DecayMotion but at 150 per delta. Any other mode needs a Bullet whose
        // shooter is set.
        switch (mode) {
        // bolts
        case 0:
            super.updateParticle(delta, p);
            // decay lifetime and fade particle as its timer
            // gets low
            p.lifetime -= delta * 150.0f;
            p.tint.a = Math.min(1.0f, (p.lifetime / 100.0f));
            // die if timer runs out
            if (p.lifetime < 20) {
                p.alive = false;
            }
            break;

        // missiles
        default:
            // shooter is read below without a null check, so it must be set at spawn.
            final Bullet bullet = (Bullet) p;
            // scale up over time
            bullet.scaleX = bullet.scaleY = Easing.stepAtSpeed(0.8f,
                    bullet.scaleY, delta, 3f, bullet.scaleY);

            // interpolate to rotation that points at target

            // current rotation
            final float currRot = bullet.rotation;
            // target heading
            final float targetX = bullet.shooter.getX() - bullet.x;
            final float targetY = bullet.shooter.getY() - bullet.y;

            // don't keep homing in forever
            bullet.count--;
            // count comes from damage at spawn. E.g. damage 40 gives 22, and the bullet dies on
            // the 23rd update.
            if (bullet.count < 0) {
                p.alive = false;
                // Cleared so the pooled bullet drops its reference to the ship.
                bullet.shooter = null;
                // play a harmless explosion
                BaseStationScreen.fromSlot.spawnExplosion(bullet.x, bullet.y, 12);
                break;
            }

            // only seek targets that still have health
            boolean shouldSeek = bullet.shooter.getHealth() > 0;
            // don't seek ships of our own side
            shouldSeek = bullet.owner != bullet.shooter.faction ? shouldSeek
                    : false;
            // don't seek captured targets
            shouldSeek = !bullet.shooter.isCaptured() ? shouldSeek
                    : false;

            // adjust flight path to bear on target
            if (shouldSeek) {
                // compute new rotation
                final float degrees = TurretAim.normalizeAngle(currRot);
                // atan2 returns radians; 57.295776 degrees per radian converts it to match
                // rotation.
                final float angle = TeamColors.angleDifference(
                        MathUtils.atan2(targetY, targetX)
                                * 57.295776f,
                        degrees);

                float newRot = currRot + angle;
                // slow down turn rate towards target
                final float diffRot = newRot - currRot;
                // newRot becomes a turn step rather than a heading. E.g. a 30 degree error at
                // delta 0.016 gives 4.8, which is then clamped to 4.
                newRot = diffRot * delta * 10f;
                // max turn rate
                final float MAX = 4;// rotation per delta (degrees)
                if (newRot > MAX) {
                    newRot = MAX;
                } else if (newRot < -MAX) {
                    newRot = -MAX;
                }
                // set new heading
                bullet.rotation += newRot;

            }

            // Speed is 80 within 20 units of the target on that axis, otherwise 110. A non-seeking
            // missile always uses 110.
            float dmX = Math.abs(targetX) < 20 ? 80 : Math.abs(targetX) < 10 ? 60
                    : 110;
            float dmY = Math.abs(targetY) < 20 ? 80 : Math.abs(targetY) < 10 ? 60
                    : 110;
            dmX = shouldSeek ? dmX : 110;
            dmY = shouldSeek ? dmY : 110;

            // Uses currRot, the heading from before this update's turn.
            final float newVX = MathUtils.cosDeg(currRot) * dmX;
            final float newVY = MathUtils.sinDeg(currRot) * dmY;

            // we want gradual translation adjustments to avoid sharp turns
            p.startX = Easing.stepAtSpeed(newVX, p.startX, delta, 3f, p.startX);
            p.startY = Easing.stepAtSpeed(newVY, p.startY, delta, 3f, p.startY);

            // set new position
            p.x += p.startX * delta;
            p.y += p.startY * delta;

            // periodically leave a trail behind the missile
            if ((p.lifetime += delta) > 0.1f) {
                p.lifetime = 0f;
                // use contrasting color
                Side contraryTeam = Side.Red;
                if (bullet.shooter.faction == contraryTeam) {
                    contraryTeam = Side.Blue;
                }

                BaseStationScreen.fromSlot.spawnThrust(p.x - p.startX * 0.05f,
                        p.y - p.startY * 0.05f, p.rotation + 180.0f, p.startX, p.startY, contraryTeam);
            }

            break;
        }

    }
}
