package fi.braretec.framework.graphics.particles;

/**
 * A particle behaviour that a particle system hands its particles: it is a ParticleUpdater, run
 * once a frame for each particle.
 */
public interface ParticleBehavior extends ParticleUpdater {
}
