/*
 * Drives spawnGlow's particles and moves them by velocity. While inactive, alpha fades in at rate
 * 4; once age exceeds 0.3 the particle turns active, darkens and fades out at rate 4.5, and is
 * removed below alpha 0.1.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class EmberUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.posX += p.x * dt;
		p.posY += p.y * dt;
		// Only active particles are removed, because inactive ones start near alpha 0 and would
		// die before fading in.
		if (p.color.a < 0.1f && p.active) { p.alive = false; }
		if (p.active) {
			p.color.r += (0.05f - p.color.r) * dt*1.5f;
			p.color.g += (0.05f - p.color.g) * dt*1.5f;
			p.color.b += (0.05f - p.color.b) * dt*1.5f;
			p.color.a += (0.0f - p.color.a) * dt*4.5f;
		} else {
			p.color.a += (1.0f - p.color.a) * dt*4.0f;
			if (p.age > 0.3f) p.active = true;
		}
	}
}
