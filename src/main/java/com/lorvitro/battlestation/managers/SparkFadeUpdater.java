/*
 * Drives the smoke and spark particles and moves them by velocity. While inactive, alpha fades in
 * at rate 3; after age 0.3 the particle dims toward a dark colour, fades out at rate 1.5 and is
 * removed below alpha 0.05.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class SparkFadeUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.posX += p.x * dt;
		p.posY += p.y * dt;
		if (p.color.a < 0.05f && p.active) { p.alive = false; }
		if (p.active) {
			// Each channel moves a fixed fraction of the way to its target: at dt 0.016 and rate
			// 2.5 that is 4% of the gap per frame.
			p.color.r += (0.1f - p.color.r) * dt*2.5f;
			p.color.g += (0.1f - p.color.g) * dt*2.5f;
			p.color.b += (0.0f - p.color.b) * dt*2.5f;
			p.color.a += (0.0f - p.color.a) * dt*1.5f;
		} else {
			p.color.a += (1.0f - p.color.a) * dt*3.0f;
			if (p.age > 0.3f) p.active = true;
		}
	}
}
