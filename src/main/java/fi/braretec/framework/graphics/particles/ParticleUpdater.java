/*
 * Per-frame particle behavior; Particle.update passes the frame delta after adding it to age.
 */
package fi.braretec.framework.graphics.particles;

public interface ParticleUpdater
{
	void update(float stateTime, Particle p);
}
