/*
 * Drives spawnEmbers' particles. Every 0.07 seconds it drops a silent 10-part smoke burst at its
 * position. It accelerates by (z, rotationSpeed) per second and moves, and is removed after age
 * 0.5, roughly seven bursts.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class MissileTrailUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.lifetime += dt;
		if (p.lifetime > 0.07f) {
			p.lifetime = 0;
			PlayScreen.projectileManager.spawnSmokeBurst(p.posX, p.posY, 10, false);
		}
		p.x += p.z * dt;
		p.y += p.rotationSpeed * dt;
		p.posX += p.x * dt;
		p.posY += p.y * dt;
		if (p.age > 0.5f) p.alive = false;
	}
}
