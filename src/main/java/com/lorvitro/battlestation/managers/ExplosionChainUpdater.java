/*
 * Drives spawnExplosion's particle. Every 0.1 seconds it spawns a silent smoke burst of frameIndex
 * parts at its position, then increments frameIndex, for up to five bursts. It drifts by its
 * velocity and is removed once age exceeds 0.5.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class ExplosionChainUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.lifetime += dt;
		if (p.lifetime > 0.1f && p.variant < 5) {
			p.lifetime = 0;
			int i = p.frameIndex;
			p.frameIndex++;
			p.variant++;
			PlayScreen.projectileManager.spawnSmokeBurst(p.posX, p.posY, i, false);
		}
		p.posX += p.x * dt;
		p.posY += p.y * dt;
		if (p.age > 0.5f) p.alive = false;
	}
}
