/*
 * Animates the ring particles that EffectsManager.spawnRing creates, moving them by velocity and
 * growing their scale. Colour runs in two phases: a fade-in toward near-white, then, once age
 * exceeds 0.3, a fade-out toward dim yellow until the particle is removed.
 */
package com.lorvitro.battlestation.managers;

import fi.braretec.framework.BaseGame;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.graphics.particles.ParticleUpdater;

class AfterburnerUpdater implements ParticleUpdater {
	@Override
	public void update(float dt, Particle p) {
		p.lifetime += dt;
		// variant counts 0.1-second ticks, and lifetime is the tick timer; counting stops at 4.
		// spawnRing sets both to zero.
		if (p.lifetime > 0.1f && p.variant < 4) {
			p.lifetime = 0;
			p.variant++;
			float zcap = BaseGame.random.nextFloat()*20f - 10f;
			float zcap2 = BaseGame.random.nextFloat()*20f - 10f;
		}
		p.posX += p.x * dt;
		p.posY += p.y * dt;
		// The chained assignment keeps scaleX equal to scaleY, and both grow by 1 per second.
		p.scaleX = p.scaleY += dt;
		// This check runs before the colour step and only on active particles, so a particle that
		// starts at alpha 0 survives its fade-in.
		if (p.color.a < 0.05f && p.active) { p.alive = false; }
		if (p.active) {
			p.color.r += (0.25f - p.color.r) * dt*3.5f;
			p.color.g += (0.25f - p.color.g) * dt*3.5f;
			p.color.b += (0.05f - p.color.b) * dt*3.5f;
			p.color.a += (0.0f - p.color.a) * dt*3.5f;
		} else {
			p.color.a += (1.0f - p.color.a) * dt*3.0f;
			p.color.r += (0.85f - p.color.r) * dt*3.5f;
			p.color.g += (0.85f - p.color.g) * dt*3.5f;
			p.color.b += (0.85f - p.color.b) * dt*3.5f;
			if (p.age > 0.3f) p.active = true;
		}
	}
}
