/*
 * Drives spawnAfterburner's particles: alpha drops by 1 per second and the particle is removed
 * below zero, while velocity decays toward zero and scale grows by 4 per second.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class StreakUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.color.a -= dt;
		if (p.color.a < 0.0f) { p.color.a = 0.0f; p.alive = false; } else {
			p.x += (0.0f - p.x) * dt;
			p.y += (0.0f - p.y) * dt;
			p.posX += p.x * dt;
			p.posY += p.y * dt;
			p.scaleX += dt*4f;
			p.scaleY += dt*4f;
		}
	}
}
