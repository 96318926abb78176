package effects2;

import app.util.AppHelper;
import effects.Particle;
import effects.ParticleUpdater;

/** Simple ParticleUpdater for projectiles that move strictly in
 * a straight line.
 * 
 *
 */
public class LinearMotion implements ParticleUpdater {

    /**
     * Only subclasses construct this.
     */
    protected LinearMotion() {
    }

    /**
     * startX and startY act as a velocity scaled by delta. Outside x -100..530 or y
     * -100..designWidth + 100 the particle is marked dead.
     */
    @Override
    public void updateParticle(float delta, Particle p) {
        // set new position
        p.x += p.startX * delta;
        p.y += p.startY * delta;

        // check for OOB
        if (p.x > 530 || p.x < -100) {
            p.alive = false;
        }

        if (p.y > AppHelper.designWidth + 100 || p.y < -100) {
            p.alive = false;
        }
    }
}
