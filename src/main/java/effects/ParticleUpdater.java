/*
 * Callback that Particle.update runs after adding delta to the particle's age.
 */
package effects;

public interface ParticleUpdater
{
	public abstract void updateParticle(final float delta, final Particle p);
}
