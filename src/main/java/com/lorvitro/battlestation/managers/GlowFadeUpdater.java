/*
 * Drives spawnFadeAfterburner's particles: alpha drops by 1.5 per second, velocity decays toward
 * zero, scale grows by 1.4 per second and the colour blends toward white. The particle is removed
 * once alpha goes below zero.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class GlowFadeUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.color.a -= dt*1.5f;
		if (p.color.a < 0.0f) { p.color.a = 0.0f; p.alive = false; } else {
			p.x += (0.0f - p.x) * dt;
			p.y += (0.0f - p.y) * dt;
			p.posX += p.x * dt;
			p.posY += p.y * dt;
			p.scaleX += dt*1.4f;
			p.scaleY += dt*1.4f;
			p.color.r += (1.0f - p.color.r) * dt*1.5f;
			p.color.g += (1.0f - p.color.g) * dt*1.5f;
			p.color.b += (1.0f - p.color.b) * dt*1.5f;
		}
	}
}
