/*
 * Moves asteroid particles by startX and startY and spins them by lifetime per unit of delta. Any
 * asteroid whose x leaves −400 to 1400 is ended and the owner's activeCount lowered, freeing room
 * for spawnAsteroid.
 */
package effects2;

import effects.Particle;
import effects.ParticleUpdater;

final class MoveUpdater implements ParticleUpdater {
    final EffectManager owner;

    MoveUpdater(EffectManager owner) {
        this.owner = owner;
    }

    @Override
    public final void updateParticle(float delta, Particle particle) {
        float x = particle.x;
        x += particle.startX * delta;
        particle.x = x;
        particle.y += particle.startY * delta;
        particle.rotation += particle.lifetime * delta;

        // Asteroids leaving the play area are dropped and no longer counted
        if (x > 1400.0F || x < -400.0F) {
            particle.alive = false;
            this.owner.activeCount--;
        }

    }
}
