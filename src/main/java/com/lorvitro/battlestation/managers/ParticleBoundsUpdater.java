/*
 * Moves flares by velocity and spins them by z per second. Any flare whose x leaves [-400, 1400]
 * is removed, and the owner's activeCount is decremented so spawnFlare can admit another; only x
 * is checked.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class ParticleBoundsUpdater implements ParticleUpdater {
	final EffectsManager owner;
	
	ParticleBoundsUpdater(EffectsManager owner) {
		this.owner = owner;
	}

	@Override
	public void update(float dt, Particle p) {
		p.posX += p.x * dt;
		p.posY += p.y * dt;
		p.rotation += p.z * dt;
		if (p.posX > 1400.0f || p.posX < -400.0f) {
			p.alive = false;
			owner.activeCount--;
		}
	}
}
