/*
 * Moves each popup particle up, fades it, and ends it after two seconds.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleBehavior;

class ParticleUpdater implements ParticleBehavior {
    @Override
    public void update(float delta, Particle particle) {
        // At 15 units and 0.4 alpha per second, a particle spawned at alpha 1 is 30 units higher
        // and at alpha 0.2 when its age passes 2.
        particle.posY += 15 * delta;
        particle.color.a -= 0.4f * delta;
        if (particle.age > 2f) {
            particle.alive = false;
        }
    }
}
